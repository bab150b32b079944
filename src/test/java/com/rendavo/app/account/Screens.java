package com.rendavo.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.widget.CombineLayout.LoginCombineLayout;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share: the user centre tab, the top page of a host, wheels, the city picker. */
final class Screens {
    private Screens() {
    }

    static View userCentre(MainActivity main) {
        main.findViewById(R.id.ll_menuitem4).performClick();
        NativeHost.waitFor("the user centre", () -> main.findViewById(R.id.cl_basinfo) != null);
        return main.findViewById(R.id.fl_content);
    }

    /** The page a host shows on top (hosts add their pages over each other). */
    static View top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Waits until the top page has the user info it loads on start (its field tUser). */
    static void waitForUser(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment page = fragments.get(fragments.size() - 1);
        NativeHost.waitFor("the user's info", () -> {
            try {
                java.lang.reflect.Field user = page.getClass().getDeclaredField("tUser");
                user.setAccessible(true);
                return user.get(page) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static void click(FragmentActivity activity, int id) {
        top(activity).findViewById(id).performClick();
    }

    /** Types into a CombineLayout row's edit or a LoginCombineLayout. */
    static void type(FragmentActivity activity, int id, String text) {
        View row = top(activity).findViewById(id);
        EditText edit = row instanceof LoginCombineLayout ? ((LoginCombineLayout) row).getEdit()
                : row instanceof EditText ? (EditText) row : (EditText) row.findViewById(R.id.et_txt);
        edit.setText(text);
    }

    static List<String> texts(FragmentActivity activity) {
        return NativeHost.texts(top(activity));
    }

    static List<String> dialogTexts() {
        return NativeHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Commits the wheel dialog just opened (its first entry). */
    static void pickFirst() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
    }

    /** Opens the city picker from a row, chooses the city at the position and hands the answer back. */
    static Intent pickCity(NativeHost host, FragmentActivity from, int row, int position) {
        click(from, row);
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = host.start(CityPickerActivity.class, request);
        Intent answer = chooseCity(picker, position);
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), answer);
        return answer;
    }

    /** Taps the city at the position (and 确定 when several may be chosen); the picker's answer. */
    static Intent chooseCity(CityPickerActivity picker, int position) {
        NativeHost.waitFor("the cities", () -> list(picker.getWindow().getDecorView()).getChildCount() > position);
        ListView cities = list(picker.getWindow().getDecorView());
        cities.performItemClick(cities.getChildAt(position), position, position);
        if (picker.getIntent().getBooleanExtra("multiselect", false)) picker.findViewById(R.id.tv_bar_operate).performClick();
        NativeHost.waitFor("the city chosen", picker::isFinishing);
        return shadowOf(picker).getResultIntent();
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.splash.SplashActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the page tests read off a screen: list rows (also those off screen), dialogs, started screens. */
final class Pages {
    private Pages() {
    }

    /** The main screen as the splash opens it on a later run (guide seen, permissions granted). */
    static MainActivity fromSplash(NativeHost host) {
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = host.start(SplashActivity.class);
        NativeHost.waitFor("main screen", () -> started(splash) != null);
        return host.next(splash, MainActivity.class);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown list under the view. */
    static AbsListView list(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) return (AbsListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                AbsListView l = list(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The texts of every row of the list (building a list's last row asks for its next page). */
    static List<String> rows(AbsListView list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        if (a instanceof android.widget.WrapperListAdapter) a = ((android.widget.WrapperListAdapter) a).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) out.addAll(texts(a.getView(i, null, list)));
        return out;
    }

    static void clickRow(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Clicks a view of the dialog shown last. */
    static void dialogClick(int id) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    /** Clicks the nearest view that listens for clicks around the text shown under the root. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no text " + text + " in " + texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The fragment of the type, looked for through the child fragment managers too. */
    static <T> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) return type.cast(f);
            if (f.getHost() != null) {
                T child = fragment(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The view the adapter builds for the row (its own holder for a header row). */
    static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Forgets the tab pages an earlier test's main screen left in the app's process-wide cache. */
    static String started(Activity from) {
        android.content.Intent i = shadowOf(from).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}

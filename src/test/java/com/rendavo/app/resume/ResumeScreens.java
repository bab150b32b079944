/*
 * Wraps one ResumeActivity opened from the main screen and gives the résumé tests user-level
 * steps: open a section, wait for a page or text, fill combine-layout fields, turn date wheels and
 * save. Every step acts on the fragment currently in fl_fragment, so after any navigation callers
 * must wait with page() before using root(), field() or click(). Results are read back from toasts
 * and from the host server's stored users; part() always reads user 1.
 */
package com.rendavo.app.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.usercenter.resume.ResumeFragment;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.wx.wheelview.widget.WheelView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the résumé screens: opened from the user centre, pages found by class, forms filled as a user would. */
final class ResumeScreens {
    final NativeHost host;
    final ResumeActivity activity;

    private ResumeScreens(NativeHost host, ResumeActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    /** Opens a section's list from its 编辑 row on the résumé. */
    <T extends Fragment> T list(String section, Class<T> type) {
        // Only the company and edu rows are found without clicking rl_more first; every other
        // section is opened after that click.
        if (!section.equals("company") && !section.equals("edu")) click(R.id.rl_more);
        tagged(R.id.ll_edit, section).performClick();
        return page(type);
    }

    /** 我的 tab -> 我的简历, with the résumé loaded. */
    static ResumeScreens open(NativeHost host) {
        MainActivity main = host.start(MainActivity.class);
        main.switchContentFragment(3);
        NativeHost.waitFor("user centre", () -> main.findViewById(R.id.cl_myresume) != null);
        main.findViewById(R.id.cl_myresume).performClick();
        // host.next hands back the ResumeActivity started by the click, and the résumé must show
        // its completion text before the screens are returned.
        ResumeScreens s = new ResumeScreens(host, host.next(main, ResumeActivity.class));
        s.page(ResumeFragment.class);
        s.waitText("完成度:");
        return s;
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    <T extends Fragment> T page(Class<T> type) {
        // Both checks are needed: right after a transaction the top fragment may be of the right
        // class but have no view yet, and root() would then return null.
        NativeHost.waitFor(type.getSimpleName(), () -> type.isInstance(top()) && top().getView() != null);
        return type.cast(top());
    }

    View root() {
        return top().getView();
    }

    void waitText(String part) {
        NativeHost.waitFor("'" + part + "'", () -> text().contains(part));
    }

    String text() {
        // Returns empty text while there is no page or view yet, so waitText keeps polling instead
        // of throwing.
        return top() == null || top().getView() == null ? "" : NativeHost.texts(top().getView()).toString();
    }

    /** The first view with this id and tag under the current page. */
    View tagged(int id, Object tag) {
        View v = find(root(), id, tag);
        if (v == null) fail("no view tagged " + tag);
        return v;
    }

    private static View find(View v, int id, Object tag) {
        // Searches depth first, each parent before its children. tag.equals copes with views that
        // have no tag, but a null tag argument would throw.
        if (v.getId() == id && tag.equals(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, tag);
                if (f != null) return f;
            }
        }
        return null;
    }

    EditText field(int combineId) {
        // Throws ClassCastException if the id does not belong to a ResumeCombineLayout.
        return ((ResumeCombineLayout) root().findViewById(combineId)).getEdit();
    }

    void type(int combineId, String text) {
        field(combineId).setText(text);
    }

    void click(int id) {
        root().findViewById(id).performClick();
    }

    boolean canSave() {
        // The clickability of the save bar is the sign of whether saving is allowed.
        return root().findViewById(R.id.tv_bar_operate).isClickable();
    }

    void save() {
        // A click on a disabled bar would do nothing, so the test fails here with a clear message
        // instead.
        if (!canSave()) fail("save is disabled");
        click(R.id.tv_bar_operate);
        // The condition is already true, so this wait ends at its first check.
        NativeHost.waitFor("answer", () -> true);
    }

    /** Opens a date field's wheels and commits the given items, left to right. */
    void pick(int combineId, String... items) {
        pickOn(field(combineId), items);
    }

    void pickOn(View target, String... items) {
        target.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The wheel ids are chosen by item count. One item uses the single main wheel, three use
        // left, middle and right, and any other count uses the left and right pair, as for year
        // and month.
        int[] wheels = items.length == 1 ? new int[]{R.id.main_wheelview} : items.length == 3
                ? new int[]{R.id.main_wheelview_left, R.id.main_wheelview_middle, R.id.main_wheelview_right}
                : new int[]{R.id.main_wheelview_left, R.id.main_wheelview_right};
        for (int i = 0; i < items.length; i++) choose((WheelView<?>) d.findViewById(wheels[i]), items[i]);
        // tv_right commits the dialog with the chosen items.
        d.findViewById(R.id.tv_right).performClick();
    }

    static void choose(WheelView<?> wheel, String item) {
        // Steps the selection up from 0 until the item matches. When the wheel cannot reach i, its
        // position stays below i: a 3-item wheel stays at 2 for i=3. The loop then fails instead
        // of running forever.
        for (int i = 0; ; i++) {
            wheel.setSelection(i);
            if (item.equals(wheel.getSelectionItem())) return;
            if (wheel.getCurrentPosition() < i) fail("no wheel item " + item);
        }
    }

    /** Taps the view showing this text in the latest dialog. */
    static void tapInDialog(String text) {
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) fail("no " + text + " in the dialog");
        v.performClick();
    }

    private static View withText(View v, String text) {
        // Matches any TextView, buttons included, whose whole text equals the given text; the
        // first match depth first wins.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String toast() {
        NativeHost.waitFor("toast", () -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    JsonObject user(int id) {
        return host.server.store().find("users", "id", id);
    }

    JsonArray part(String name) {
        // Reads user 1 whoever is signed in, so a test signed in as another user must read through
        // user() instead.
        JsonObject u = user(1);
        return u.getAsJsonObject("resume").getAsJsonArray(name);
    }

    static void assertOne(JsonArray a, String key, String value) {
        int n = 0;
        for (int i = 0; i < a.size(); i++) {
            // Each element must be an object holding the key; a missing key throws.
            if (value.equals(a.get(i).getAsJsonObject().get(key).getAsString())) n++;
        }
        // Exactly one match is required: zero matches or duplicates both fail, with key=value as
        // the message.
        assertEquals(key + "=" + value, 1, n);
    }
}

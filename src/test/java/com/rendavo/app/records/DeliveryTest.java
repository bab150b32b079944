/*
 * Checks the delivery records of user 1: a delivery made from a job page, the status tabs of the
 * record list, and the history shown for one delivery. Expected counts are read from the server
 * store, so the tests follow its seed data rather than fixed numbers. The static helpers are
 * shared with the other record tests: fromUserCentre opens a record screen from the user-centre
 * tab, started and startedIntent take the next screen the app launches, tab switches the pager,
 * and listOf with rows reads the list of a pager page.
 */
package com.rendavo.app.records;

import static com.rendavo.app.NativeHost.find;
import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.activity.usercenter.DeliveryDetailActivity;
import com.rendavo.app.ui.activity.usercenter.DeliveryNoteActivity;
import com.rendavo.app.ui.fragment.usercenter.deliverynote.factory.DeliveryFragmentFactory;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Test
    public void aDeliveryFromAJobPageIsListedAndShowsItsHistoryAndJob() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            IntentUtils.ToJobDetail(1, 1, "activityInfo");
            AtyDetailMoreActivity job = started(host, main, AtyDetailMoreActivity.class);
            waitFor("job page", () -> job.findViewById(R.id.tv_pstrresume) != null);
            job.findViewById(R.id.tv_pstrresume).performClick();
            // Confirms the dialog that the résumé button opens. The delivery is then looked up in
            // the server store by the job id the job page was opened with.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            waitFor("delivered", () -> host.server.store().find("deliveries", "jobId", 1) != null);
            // Finishing the job page leaves main as the screen that the user centre is opened
            // from.
            job.finish();

            DeliveryNoteActivity note = fromUserCentre(host, main, R.id.cl_diliverrecode, DeliveryNoteActivity.class);
            ListView list = listOf(DeliveryFragmentFactory.createFragment(DeliveryFragmentFactory.TAB_ALL));
            assertTrue(texts(list).containsAll(List.of("Android工程师[上海]", "测试工程师[深圳]")));
            // The first row is expected to be the delivery just made, so its detail and job are
            // those of job 1.
            list.performItemClick(list.getChildAt(0), 0, 0);
            DeliveryDetailActivity detail = started(host, note, DeliveryDetailActivity.class);
            assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("Android工程师", "云启科技", "投递成功")));

            detail.findViewById(R.id.rl_top).performClick();
            Intent opened = startedIntent(detail);
            assertEquals(AtyDetailMoreActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("jobId", 0));
        }
    }

    @Test
    public void statusTabsListTheDeliveriesOfTheirStatus() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            DeliveryNoteActivity note = fromUserCentre(host, main, R.id.cl_diliverrecode, DeliveryNoteActivity.class);
            // The all tab lists at most ten rows: with 12 deliveries of statuses 1 to 7 it expects
            // 10, and with 6 it expects 6.
            assertEquals(Math.min(10, count(host, 1, 2, 3, 4, 5, 6, 7)), rows(listOf(DeliveryFragmentFactory.createFragment(DeliveryFragmentFactory.TAB_ALL))));
            tab(note, "面试");
            assertEquals(count(host, 2, 3), rows(listOf(DeliveryFragmentFactory.createFragment(DeliveryFragmentFactory.TAB_INTERVIEW))));
            tab(note, "不合适");
            assertEquals(count(host, 4), rows(listOf(DeliveryFragmentFactory.createFragment(DeliveryFragmentFactory.TAB_NOTSUIT))));
        }
    }

    @Test
    public void theHistoryShowsTheInterviewOfAnInvitation() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            IntentUtils.ToDeliverNoteDetail("4", 1);
            DeliveryDetailActivity detail = started(host, main, DeliveryDetailActivity.class);
            LinearLayout history = (LinearLayout) detail.findViewById(R.id.ll_history);
            // The history holds two entries, the newest first and the original delivery last.
            assertEquals(2, history.getChildCount());
            List<String> latest = texts(history.getChildAt(0));
            assertTrue(latest.toString(), latest.containsAll(List.of("邀请面试", "现场面试", "北京海淀区", "王老师", "010-12345678", "请携带简历")));
            assertEquals("投递成功", texts(history.getChildAt(1)).get(0));
        }
    }

    /** Deliveries of user 1 whose status is one of the given. */
    static int count(NativeHost host, int... statuses) {
        // Counts a delivery once for each argument that matches its status, so a status repeated
        // in the arguments counts its deliveries twice. With no statuses the result is 0, and only
        // entries whose userId is 1 are counted.
        int n = 0;
        for (JsonElement e : host.server.store().list("deliveries")) {
            int st = e.getAsJsonObject().get("deliverStatus").getAsInt();
            for (int s : statuses) if (s == st && e.getAsJsonObject().get("userId").getAsInt() == 1) n++;
        }
        return n;
    }

    static int rows(ListView list) {
        // The adapter holds one more item than the rows counted, so an adapter count of 11 gives
        // 10 rows, and an empty adapter would give -1.
        return list.getAdapter().getCount() - 1;
    }

    static void tab(Activity screen, String title) {
        // The tab titles are the children of the PagerTab's first child, and each one must be a
        // TextView or the cast fails.
        PagerTab tabs = find(screen.getWindow().getDecorView(), PagerTab.class);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Clicks every tab whose text matches the title; if no tab matches, nothing is
            // clicked.
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) strip.getChildAt(i).performClick();
        }
        // Runs the work the click posted to the main looper before the caller reads the new page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the given pager page, once it holds rows. */
    static ListView listOf(Fragment page) {
        // A one-element holder, because the lambda cannot assign a local. It is cleared on each
        // check, so only a list found on the latest check is returned.
        List<ListView> shown = new ArrayList<>();
        waitFor("a list with rows", () -> {
            shown.clear();
            // A page whose view has not been created yet has no list to find.
            ListView l = page.getView() == null ? null : find(page.getView(), ListView.class);
            // More than one adapter item means at least one row by the count that rows uses.
            if (l != null && l.getAdapter() != null && l.getAdapter().getCount() > 1) shown.add(l);
            return !shown.isEmpty();
        });
        return shown.get(0);
    }

    static Intent startedIntent(Activity from) {
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T started(NativeHost host, Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return host.next(from, type);
    }

    static <T extends Activity> T fromUserCentre(NativeHost host, MainActivity main, int entry, Class<T> type) {
        // Opens the user-centre tab of the main screen. The entry is clicked only once it is
        // present and shown.
        main.findViewById(R.id.ll_menuitem4).performClick();
        waitFor("user centre", () -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        return started(host, main, type);
    }
}

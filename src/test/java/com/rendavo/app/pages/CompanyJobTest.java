/*
 * Robolectric tests that drive the company and job detail screens against the server run by
 * NativeHost, checking shown texts, list paging, favourites, deliveries and sign-out. Each test
 * signs a user in, starts MainActivity, opens a detail screen through an IntentUtils call, and
 * takes the started AtyDetailMoreActivity from host.next. Results of clicks arrive later than the
 * click itself, so the tests poll with waitFor. They check the server's tables through
 * host.server.store() and the app's toasts through ShadowToast.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyJobTest {

    /**
     * IntentUtils.ToCompanyDetail is given no Activity, so the test polls until MainActivity
     * records a started screen and then takes it from host.next; started only peeks at the intent,
     * which leaves it for host.next.
     */
    private static AtyDetailMoreActivity companyPage(NativeHost host, MainActivity main) {
        IntentUtils.ToCompanyDetail(1, 1, 1);
        waitFor("company screen", () -> started(main) != null);
        return host.next(main, AtyDetailMoreActivity.class);
    }

    /**
     * Uses the same pattern as companyPage, for the job given by jobId.
     */
    private static AtyDetailMoreActivity jobPage(NativeHost host, MainActivity main, int jobId) {
        IntentUtils.ToJobDetail(jobId, 1, "jobInfo");
        waitFor("job screen", () -> started(main) != null);
        return host.next(main, AtyDetailMoreActivity.class);
    }

    @Test
    public void companyPageShowsHistoryLecturesAndPagesThroughTheSeminarsJobs() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            AtyDetailMoreActivity more = companyPage(host, main);
            // texts gathers every shown text under the window, so one containsAll covers the name,
            // the history entry and the lecturer.
            assertTrue(texts(root(more)).containsAll(java.util.Arrays.asList("云启科技", "发展历程", "2020年02月", "完成新一轮融资", "赵磊")));
            AbsListView list = list(root(more));
            assertTrue(rows(list).contains("Android工程师"));
            // The first page already holds Android工程师, but 算法实习生 appears only after a later page
            // loads; the wait relies on rows building every row, the last one included.
            waitFor("second page of jobs", () -> rows(list).contains("算法实习生"));

            // clickText climbs from the lecturer's name to the nearest parent with a click
            // listener. The lecturer page shows inside the same activity, so root(more) is read
            // again.
            clickText(root(more), "赵磊");
            waitFor("lecturer page", () -> texts(root(more)).contains("从业十余年。"));
            assertTrue(texts(root(more)).contains("云启科技社招专场"));
        }
    }

    @Test
    public void jobPageFromTheCompanyPageCollectsAndDelivers() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            AtyDetailMoreActivity company = companyPage(host, main);
            // Position 2 of the company list is expected to open the Android工程师 job. That job
            // screen is started from the company screen, not from main.
            clickRow(list(root(company)), 2);
            waitFor("job screen", () -> started(company) != null);
            AtyDetailMoreActivity job = host.next(company, AtyDetailMoreActivity.class);
            assertTrue(texts(root(job)).contains("Android工程师"));

            // iv_bar_operate toggles the favourite. This job starts uncollected for user 1, so the
            // toast expected is 收藏成功.
            job.findViewById(R.id.iv_bar_operate).performClick();
            waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(host.server.store().find("users", "id", 1).getAsJsonArray("favJobs").toString().contains("1"));

            // Delivering takes two clicks: first the résumé button, then the right button of the
            // confirm dialog. A deliveries table of 13 rows is taken as the one new delivery.
            job.findViewById(R.id.tv_pstrresume).performClick();
            dialogClick(R.id.tv_operate_right);
            waitFor("delivered", () -> host.server.store().list("deliveries").size() == 13);
            // The success toast is compared with the app's string resource rather than with a
            // literal.
            waitFor("success toast", () -> job.getString(R.string.job_detail_deliversuccess).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void collectingToggles() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            // Job 3 starts in user 1's favourites, so the first click removes it.
            AtyDetailMoreActivity job = jobPage(host, main, 3);
            // user is read only once, so the asserts below see the server's changes only if it
            // edits this same JsonObject in place.
            JsonObject user = host.server.store().find("users", "id", 1);
            job.findViewById(R.id.iv_bar_operate).performClick();
            waitFor("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            // After the removal, only job 7 is left in favJobs.
            assertEquals("[7]", user.getAsJsonArray("favJobs").toString());
            job.findViewById(R.id.iv_bar_operate).performClick();
            waitFor("collected again", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(user.getAsJsonArray("favJobs").toString().contains("3"));
        }
    }

    @Test
    public void deliveringWithoutAResumeOffersTheResumeARepeatIsRefusedAndAnExpiredSignInSignsOut() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // User 2 has no complete résumé, so confirming leads to the 请先完善简历 dialog instead of
            // to a delivery.
            MainActivity main = host.signIn(2).start(MainActivity.class);
            AtyDetailMoreActivity job = jobPage(host, main, 3);
            job.findViewById(R.id.tv_pstrresume).performClick();
            dialogClick(R.id.tv_operate_right);
            waitFor("résumé dialog", () -> texts(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("请先完善简历"));
            // The dialog's right button opens ResumeActivity from the job screen.
            dialogClick(R.id.tv_operate_right);
            assertEquals(ResumeActivity.class.getName(), started(job));

            // The user is switched to user 1 without reopening the screen. User 1 has already
            // delivered to job 3, so the server refuses the repeat.
            host.signIn(1);
            job.findViewById(R.id.tv_pstrresume).performClick();
            dialogClick(R.id.tv_operate_right);
            waitFor("repeat refused", () -> "您已投递过该职位".equals(ShadowToast.getTextOfLatestToast()));

            // Overwriting the stored token makes the next delivery request fail. The app then
            // opens LoginActivity and clears the stored user id, as the two checks below show.
            AppPreference.setString(job.getString(R.string.apf_jwt), "expired");
            job.findViewById(R.id.tv_pstrresume).performClick();
            dialogClick(R.id.tv_operate_right);
            waitFor("sign-in screen", () -> LoginActivity.class.getName().equals(started(job)));
            assertTrue(AppPreference.getString(job.getString(R.string.apf_user_id), "").isEmpty());
        }
    }
}

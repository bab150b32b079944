/*
 * Checks paging on two XRecyclerView lists: the seminar screen's job tab, after seeding seven
 * extra jobs, and the course screen's comments. To load the next page, the helpers scroll to the
 * end and report an idle scroll state. To refresh, they feed a down/up touch pair. After each step
 * the main looper runs until the adapter count matches.
 */
package com.aliyun.vodplayerview;

import static com.rendavo.FlutterHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.activity.AliyunPlayerCourseActivity;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rendavo.FlutterHost;
import com.rendavo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PagingTest {

    @Test
    public void jobListLoadsTheNextPageAndRefreshReloadsFromPageOne() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            // Seven copies of job 1, with ids 100 to 106, are linked to seminar 1 so the job list
            // spans more than one page: the first page shows 10 rows and the second brings the
            // count to 13.
            for (int i = 0; i < 7; i++) addJob(host, 100 + i);
            MainActivity main = host.startMain();
            host.call(main, "ActivityDetails", "mediaUrl", "", "preImg", "", "status", "1", "seminarId", "1");
            AliyunPlayerSkinActivity skin = host.next(main, AliyunPlayerSkinActivity.class);
            skin.findViewById(R.id.tv_tab_job).performClick();
            XRecyclerView jobs = skin.findViewById(R.id.job_list_view);
            waitFor("page 1", () -> jobs.getAdapter().getItemCount() == 10);

            loadMore(jobs);
            waitFor("page 2", () -> jobs.getAdapter().getItemCount() == 13);

            // Added after both pages loaded, this job can only appear once refresh reloads from
            // page one, which gives 14 rows.
            addJob(host, 200);
            jobs.scrollToPosition(0);
                // The pull-down gesture is sent only once the list can no longer scroll up, that
                // is, at the very top.
                waitFor("top", () -> !jobs.canScrollVertically(-1));
            pullDown(jobs);
            waitFor("refresh", () -> jobs.getAdapter().getItemCount() == 14);
        }
    }

    @Test
    public void courseCommentsLoadTheNextPage() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            MainActivity main = host.startMain();
            host.call(main, "EECourseDetails", "mediaUrl", "", "preImg", "", "seminarId", "18", "topicId", "2");
            AliyunPlayerCourseActivity course = host.next(main, AliyunPlayerCourseActivity.class);
            XRecyclerView list = course.findViewById(R.id.comment_list_view);
            waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);

            loadMore(list);
            // The second page brings two more comments, taking the count from 10 to 12.
            waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        }
    }

    private static void addJob(FlutterHost host, int jobId) {
        // Copies job 1 so each added job keeps the seed's other fields; deepCopy leaves the seed
        // record itself unchanged.
        JsonObject job = host.server.store().find("jobs", "jobId", 1).deepCopy();
        job.addProperty("jobId", jobId);
        job.addProperty("jobTitle", "测试岗位" + jobId);
        JsonArray seminars = new JsonArray();
        seminars.add(1);
        job.add("seminarIds", seminars);
        // Writes straight into the stub server's store, so the next jobs request sees the new
        // entry.
        host.server.store().list("jobs").add(job);
    }

    private static void loadMore(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("end", () -> !list.canScrollVertically(1));
        // Once the end is reached, an idle scroll state is reported by hand, which is the point
        // where the list asks for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static void pullDown(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down at y 10 and an up at y 400, 100 ms later, form a 390-pixel downward drag, enough
        // here to trigger the refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}

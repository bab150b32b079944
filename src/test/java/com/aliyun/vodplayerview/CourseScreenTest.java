/*
 * Drives the course screen end to end through the host. A channel call from MainActivity opens
 * AliyunPlayerCourseActivity, and the test runs the main looper until the course title and the
 * first ten comments arrive from the stub server. It then types and sends a comment. It checks
 * that the comment lands at adapter position 0 and that the newest comment the stub server stored
 * carries the call's seminar and topic ids as numbers.
 */
package com.aliyun.vodplayerview;

import static com.rendavo.FlutterHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.activity.AliyunPlayerCourseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavo.FlutterHost;
import com.rendavo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CourseScreenTest {

    @Test
    public void courseFromTheChannelCall() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            MainActivity main = host.startMain();
            // Arguments go as alternating key and value strings; seminarId 18 and topicId 2 are
            // the ids checked against the stored comment at the end.
            host.call(main, "EECourseDetails", "mediaUrl", host.baseUrl + "files/s18.mp4",
                    "preImg", host.baseUrl + "files/s18.jpg", "seminarId", "18", "topicId", "2");
            AliyunPlayerCourseActivity course = host.next(main, AliyunPlayerCourseActivity.class);
            View comments = course.findViewById(R.id.content_comment_view);
            RecyclerView list = comments.findViewById(R.id.comment_list_view);

            waitFor("course info", () -> ((TextView) course.findViewById(R.id.tv_title)).getText().length() > 0);
            assertEquals("从程序员到技术管理者", ((TextView) course.findViewById(R.id.tv_title)).getText().toString());
            // The first page holds ten rows; PagingTest checks the page after it.
            waitFor("first page", () -> list.getAdapter().getItemCount() == 10);

            ((EditText) comments.findViewById(R.id.et_input_open)).setText("想听更多管理案例");
            comments.findViewById(R.id.bt_send_open).performClick();
            // One row more than the first page means the sent comment was added once; the row at
            // position 0 is then checked to be it.
            waitFor("sent comment", () -> list.getAdapter().getItemCount() == 11);
            // A view holder exists only after a layout pass, so the test waits for it before
            // reading the row's text.
            waitFor("row", () -> list.findViewHolderForAdapterPosition(0) != null);
            TextView top = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_chatcell);
            assertEquals("想听更多管理案例", top.getText().toString());
            JsonArray stored = host.server.store().list("comments");
            // The newest stored comment is the last element. The call passed the ids as strings,
            // and the server record is read back as integers.
            JsonObject sent = stored.get(stored.size() - 1).getAsJsonObject();
            assertEquals(18, sent.get("contentId").getAsInt());
            assertEquals(2, sent.get("topicId").getAsInt());
        }
    }
}

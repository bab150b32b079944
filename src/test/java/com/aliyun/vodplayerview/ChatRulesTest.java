/*
 * Robolectric tests that start the app through FlutterHost and open a native player screen with
 * host.call, which takes a route name followed by key and value pairs. They use waitFor until
 * asynchronous loading shows on screen. The first test checks that the replay page shows its one
 * history message and that liking it selects the like button and shows a count of "1". The second
 * checks that sending with empty input shows the empty-message toast and adds nothing to the
 * server store's comments. The qualifiers set a 360x1400 dp screen.
 */
package com.aliyun.vodplayerview;

import static com.rendavo.FlutterHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.activity.AliyunPlayerCourseActivity;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.rendavo.FlutterHost;
import com.rendavo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ChatRulesTest {

    @Test
    public void replayChatMessageIsLikedOnce() throws Exception {
        // try-with-resources closes the host even when an assertion fails.
        try (FlutterHost host = new FlutterHost()) {
            MainActivity main = host.startMain();
            // Arguments alternate key and value after the route name.
            host.call(main, "ActivityDetails", "mediaUrl", "", "preImg", "", "status", "3", "seminarId", "3");
            AliyunPlayerSkinActivity skin = host.next(main, AliyunPlayerSkinActivity.class);
            View review = skin.findViewById(R.id.comment_view);
            RecyclerView list = review.findViewById(R.id.comment_list_view);
            // findViewHolderForAdapterPosition is null until the row is laid out, so the wait
            // includes it before itemView is read.
            waitFor("history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                    && list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(View.VISIBLE, review.getVisibility());
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            View like = row.findViewById(R.id.ll_qa_like);

            like.performClick();
            // Waits for the selected state before reading the count, since the like result may
            // arrive asynchronously.
            waitFor("liked", like::isSelected);
            assertEquals("1", ((TextView) row.findViewById(R.id.tv_qa_like)).getText().toString());
        }
    }

    @Test
    public void emptyCommentIsRefusedByTheKeyboard() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            // The count is taken before the app starts, so any comment stored during the flow
            // would show up.
            int before = host.server.store().list("comments").size();
            MainActivity main = host.startMain();
            host.call(main, "EECourseDetails", "mediaUrl", "", "preImg", "", "seminarId", "18", "topicId", "2");
            AliyunPlayerCourseActivity course = host.next(main, AliyunPlayerCourseActivity.class);
            waitFor("course info", () -> ((TextView) course.findViewById(R.id.tv_title)).getText().length() > 0);

            // Nothing has been typed, so send meets empty input.
            course.findViewById(R.id.bt_send_open).performClick();
            waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);

            // The toast text is compared with the app's own resource, and an unchanged store size
            // shows that no comment was saved.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_empty), ShadowToast.getTextOfLatestToast());
            assertTrue(host.server.store().list("comments").size() == before);
        }
    }
}

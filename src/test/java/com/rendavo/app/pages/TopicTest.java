/*
 * Robolectric tests of topic screens. The first test reaches a seminar topic from the recommended
 * list and checks its seminars, the recorded join and the share intent. The second checks a course
 * topic's fragment and a paid topic's sign-up order. topic opens a topic by id through IntentUtils
 * and waits for its list. The first test instead scrolls the recommended list to its end, so that
 * every page loads before it taps the topic row.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.ShareActivity;
import com.rendavo.app.ui.activity.aty.AtySignActivity;
import com.rendavo.app.ui.activity.aty.AtyTopicActivity;
import com.rendavo.app.ui.fragment.aty.list.RecommendFragment;
import com.rendavo.app.ui.fragment.aty.topic.CourseTopicFragment;
import com.rendavo.app.util.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    private static AtyTopicActivity topic(NativeHost host, MainActivity main, int id) {
        IntentUtils.ToAtyTopic(id);
        AtyTopicActivity topic = host.next(main, AtyTopicActivity.class);
        waitFor("topic list", () -> list(root(topic)) != null);
        return topic;
    }

    @Test
    public void seminarTopicShowsItsSeminarsRecordsTheJoinAndShares() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = fromSplash(host.signIn(1));
            // the recommended topics' rows come last, above the more row
            waitFor("recommended", () -> texts(root(main)).contains("吴昊"));
            AbsListView recommended = list(fragment(main.getSupportFragmentManager(), RecommendFragment.class).getView());
            // Each poll jumps to the last item, which makes the list load another page, until the
            // footer reads 没有更多活动了.
            waitFor("the last page", () -> {
                recommended.setSelection(recommended.getCount() - 1);
                return texts(recommended).contains("没有更多活动了");
            });
            // Once every page is in, the topic row sits third from the end.
            waitFor("the topic row", () -> {
                recommended.setSelection(recommended.getCount() - 3);
                return texts(recommended).contains("名企宣讲合集");
            });
            clickRow(recommended, recommended.getCount() - 3);
            AtyTopicActivity topic = host.next(main, AtyTopicActivity.class);
            // The tapped row must pass topic_id 1 in the intent.
            assertEquals(1, topic.getIntent().getIntExtra("topic_id", 0));
            waitFor("topic list", () -> list(root(topic)) != null);
            assertTrue(texts(root(topic)).contains("名企宣讲合集"));
            AbsListView list = list(root(topic));
            waitFor("seminars", () -> rows(list).contains("绿洲能源储能技术宣讲"));
            // Opening the topic makes the server record user 1's join under joins in topic 1.
            waitFor("join time", () -> host.server.store().find("topics", "topicId", 1).getAsJsonObject("joins").has("1"));
            // The commit button is hidden on this topic, while the paid topic below shows it.
            assertEquals(android.view.View.GONE, topic.findViewById(R.id.bt_commit).getVisibility());

            topic.findViewById(R.id.iv_bar_operate).performClick();
            // Tapping share starts ShareActivity with the topic title as shareTitle.
            Intent share = org.robolectric.Shadows.shadowOf(topic).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("名企宣讲合集", share.getStringExtra("shareTitle"));
        }
    }

    @Test
    public void courseTopicUsesTheCourseViewAndAnUnboughtPaidTopicOffersPay() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            AtyTopicActivity course = topic(host, main, 2);
            // Topic 2 puts a CourseTopicFragment into fl_fragment.
            assertTrue(course.getSupportFragmentManager().findFragmentById(R.id.fl_fragment) instanceof CourseTopicFragment);

            AtyTopicActivity paid = topic(host, main, 3);
            // For paid topic 3, which user 1 has not bought, the commit button starts
            // AtySignActivity with type 1 and the id as the string "3".
            paid.findViewById(R.id.bt_commit).performClick();
            Intent sign = org.robolectric.Shadows.shadowOf(paid).getNextStartedActivity();
            assertEquals(AtySignActivity.class.getName(), sign.getComponent().getClassName());
            assertEquals(1, sign.getIntExtra("type", 0));
            assertEquals("3", sign.getStringExtra("id"));
            // Starting the sign screen with that intent creates one unpaid order that contains
            // topicId=3.
            host.start(AtySignActivity.class, sign);
            waitFor("unpaid order", () -> host.server.store().list("payOrders").size() == 1);
            assertTrue(host.server.store().list("payOrders").get(0).toString().contains("topicId=3"));
        }
    }
}

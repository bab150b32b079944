/*
 * Tests the seminar screen opened by an ActivityDetails channel call, against the stub server and
 * the IM client. The main test seeds a drawn prize and an image chat message, then follows one
 * live session: history load, prize result, incoming and sent IM messages, sign-up, the jobs tab,
 * the image viewer and the viewing time reported on pause. Other tests cover an unknown seminar id
 * through an event-bus subscriber, sharing through the chooser, and IM commands that clear a
 * message and mute the user. The helpers open the live screen, send group commands and search view
 * trees for a text.
 */
package com.aliyun.vodplayerview;

import static com.rendavo.FlutterHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.aliyun.vodplayerview.activity.EasyWebActivity;
import com.aliyun.vodplayerview.activity.ImgGalleryActivity;
import com.aliyun.vodplayerview.activity.PrizeActivity;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rendavo.FlutterHost;
import com.rendavo.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SeminarScreenTest {

    @Test
    public void liveSeminarFromTheChannelCall() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            JsonObject seminar = host.server.store().find("seminars", "id", 1);
            // Marking the prize drawn, with user 1 as a winner, makes the screen start the draw
            // screen on load, as the started activity checked below shows.
            JsonObject prize = seminar.getAsJsonObject("prize");
            prize.addProperty("isDraw", true);
            JsonArray winners = new JsonArray();
            winners.add(1);
            prize.add("winners", winners);
            // A copy of message 2 becomes a new message from another member: a fresh id, msgType
            // 2, the current time and an image url as its text.
            JsonObject image = host.server.store().find("chatMessages", "msgId", 2).deepCopy();
            image.addProperty("msgId", 900);
            image.addProperty("hxMsgId", "hm900");
            image.addProperty("msgType", 2);
            image.addProperty("chatFrom", 1002);
            image.addProperty("time", System.currentTimeMillis());
            image.addProperty("text", host.baseUrl + "files/chat.jpg");
            host.server.store().list("chatMessages").add(image);

            MainActivity main = host.startMain();
            host.call(main, "ActivityDetails", "mediaUrl", host.baseUrl + "files/live1.m3u8",
                    "preImg", host.baseUrl + "files/s1.jpg", "status", "1", "seminarId", "1");
            AliyunPlayerSkinActivity skin = host.next(main, AliyunPlayerSkinActivity.class);
            View hudong = skin.findViewById(R.id.hudong_view);
            RecyclerView chat = hudong.findViewById(R.id.comment_list_view);

            // head info, chat history (2 tips + 10 rows), jobs; the drawn prize opens the draw
            waitFor("history", () -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 12);
            assertEquals("云启科技2027校招宣讲", ((TextView) skin.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, hudong.getVisibility());
            assertEquals(View.GONE, skin.findViewById(R.id.comment_view).getVisibility());
            // getNextStartedActivityForResult returns the intent the screen started for a result,
            // here the prize screen with the winning flag set.
            Intent draw = shadowOf(skin).getNextStartedActivityForResult().intent;
            assertEquals(PrizeActivity.class.getName(), draw.getComponent().getClassName());
            assertTrue(draw.getBooleanExtra("isWinningPrize", false));
            // Hands the same intent back with result code 103, which the screen answers by writing
            // the winning text into the prize rules view.
            shadowOf(skin).receiveResult(draw, 103, draw);
            assertEquals("恭喜中奖", ((TextView) skin.findViewById(R.id.tv_prize_rules)).getText().toString());

            // a new IM message from another member shows at the bottom
            EMMessage incoming = EMMessage.createTxtSendMessage("几点开始抽奖？", "hxg101");
            incoming.setChatType(EMMessage.ChatType.GroupChat);
            incoming.setFrom("u2");
            incoming.setAttribute("chatFromId", 1002);
            EMClient.getInstance().chatManager().sendMessage(incoming);
            waitFor("IM message", () -> chat.getAdapter().getItemCount() == 13);

            // the keyboard sends through IM, then messages/add, and the message ends in the list
            ((EditText) hudong.findViewById(R.id.et_input_open)).setText("请问有实习岗位吗");
            hudong.findViewById(R.id.bt_send_open).performClick();
            // A count of 14 means the own message was added once; the stored record then shows it
            // also reached the server with group 101.
            waitFor("own message", () -> chat.getAdapter().getItemCount() == 14);
            JsonObject sent = last(host.server.store().list("chatMessages"));
            assertEquals("请问有实习岗位吗", sent.get("text").getAsString());
            assertEquals(101, sent.get("chatGroupId").getAsInt());

            // sign-up and viewing time reach the server
            skin.findViewById(R.id.tv_signup).performClick();
            waitFor("sign-up", () -> "已报名".equals(((TextView) skin.findViewById(R.id.tv_signup)).getText().toString()));
            // The sign-up is checked on the seed object itself, which the stub server's store
            // updates in place.
            assertTrue(seminar.getAsJsonArray("signups").contains(new com.google.gson.JsonPrimitive(1)));

            // the jobs tab lists the seminar's jobs; a row opens the job page
            skin.findViewById(R.id.tv_tab_job).performClick();
            RecyclerView jobs = skin.findViewById(R.id.job_list_view);
            // The count is read without a wait, so the six jobs must already have come with the
            // screen's earlier load.
            assertEquals(6, jobs.getAdapter().getItemCount());
            waitFor("job rows", () -> jobs.findViewHolderForAdapterPosition(0) != null);
            jobs.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent page = shadowOf(skin).getNextStartedActivity();
            assertEquals(EasyWebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").startsWith(host.baseUrl + "position-detail/"));

            // an image in the chat opens the viewer
            skin.findViewById(R.id.tv_tab_chat).performClick();
            // Position 4 holds an image message from another member, shown on the left; tapping
            // its image opens the viewer.
            waitFor("chat rows", () -> chat.findViewHolderForAdapterPosition(4) != null);
            chat.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_imagemsg_left).performClick();
            assertEquals(ImgGalleryActivity.class.getName(), shadowOf(skin).getNextStartedActivity().getComponent().getClassName());

            // leaving the screen reports the viewing time
            host.controller(skin).pause();
            waitFor("viewing time", () -> seminar.has("views") && seminar.getAsJsonObject("views").has("1"));
        }
    }

    /** The jobs answers the screen's event bus carries. */
    public static class JobAnswers {
        /**
         * Every response whose data is a SimpleWarpper is kept in arrival order; other responses
         * posted on the bus are ignored.
         */
        final List<SimpleWarpper<?>> answers = new ArrayList<>();

        @Subscribe
        public void onResponse(BaseResponse<?> response) {
            if (response.getData() instanceof SimpleWarpper) answers.add((SimpleWarpper<?>) response.getData());
        }
    }

    @Test
    public void anUnknownSeminarOpensWithNoJobs() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            JobAnswers jobs = new JobAnswers();
            // Registered before the screen starts so the first jobs answer cannot be missed; the
            // finally block unregisters it, since the default bus outlives the test.
            EventBus.getDefault().register(jobs);
            try {
                MainActivity main = host.startMain();
                host.call(main, "ActivityDetails", "mediaUrl", host.baseUrl + "files/live1.m3u8",
                        "preImg", host.baseUrl + "files/s1.jpg", "status", "1", "seminarId", "999");
                AliyunPlayerSkinActivity skin = host.next(main, AliyunPlayerSkinActivity.class);
                waitFor("the jobs answer", () -> !jobs.answers.isEmpty());
                // Seminar 999 is not in the seed, so the first jobs answer reports failure and the
                // job list stays empty.
                assertFalse(jobs.answers.get(0).getSuccess());
                assertEquals(0, ((RecyclerView) skin.findViewById(R.id.job_list_view)).getAdapter().getItemCount());
            } finally {
                EventBus.getDefault().unregister(jobs);
            }
        }
    }

    @Test
    public void shareGoesToTheShareSheet() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            AliyunPlayerSkinActivity skin = openLive(host);
            skin.findViewById(R.id.tv_share).performClick();
            // The chooser is started through the application context, so its intent is read from
            // the application's shadow, not the activity's.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the send intent in EXTRA_INTENT; its text carries the seminar's
            // share link.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(host.baseUrl + "h5/seminar/1"));
        }
    }

    @Test
    public void imCommandsClearAMessageAndMuteTheUser() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            AliyunPlayerSkinActivity skin = openLive(host);
            View hudong = skin.findViewById(R.id.hudong_view);
            RecyclerView chat = hudong.findViewById(R.id.comment_list_view);
            // A type 2 command with a clearMids list naming one message; the wait checks that the
            // cleared notice shows and the message's old text is gone.
            command(2, "clearMids", new JSONArray().put("mid-25"));
            waitFor("cleared", () -> shows(chat, "该消息已被清除") && !shows(chat, "北京和上海都有"));

            // The entry carries chatUserId 1001, opType 1 and a selfTip. The test expects that tip
            // to show and a later send to be refused.
            JSONObject mute = new JSONObject().put("chatUserId", 1001).put("opType", 1).put("selfTip", "你已被禁言").put("tip", "x");
            command(1, "dumb", new JSONArray().put(mute));
            waitFor("mute tip", () -> shows(chat, "你已被禁言"));
            // The stored count is taken before the send, so the check below shows nothing reached
            // the server.
            int stored = host.server.store().list("chatMessages").size();
            ((EditText) hudong.findViewById(R.id.et_input_open)).setText("还能发言吗");
            hudong.findViewById(R.id.bt_send_open).performClick();
            // The muted send is stopped on the device with a toast, which is checked without any
            // wait.
            assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
            assertEquals(stored, host.server.store().list("chatMessages").size());
        }
    }

    private static AliyunPlayerSkinActivity openLive(FlutterHost host) {
        MainActivity main = host.startMain();
        host.call(main, "ActivityDetails", "mediaUrl", host.baseUrl + "files/live1.m3u8",
                "preImg", host.baseUrl + "files/s1.jpg", "status", "1", "seminarId", "1");
        AliyunPlayerSkinActivity skin = host.next(main, AliyunPlayerSkinActivity.class);
        RecyclerView chat = skin.findViewById(R.id.hudong_view).findViewById(R.id.comment_list_view);
        // Waits for the same 12-row history as the main test, so callers start from a loaded chat.
        waitFor("history", () -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 12);
        return skin;
    }

    private static void command(int type, String key, JSONArray value) {
        // A CMD message has no body; the screen acts on the type attribute and the keyed JSON
        // array.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.setTo("hxg101");
        cmd.setChatType(EMMessage.ChatType.GroupChat);
        // Sent as admin to hxg101, the same group the other messages in these tests use.
        cmd.setFrom("admin");
        cmd.setAttribute("type", type);
        cmd.setAttribute(key, value);
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly. Visibility is not
     * checked, so hidden views count too. It returns false only when no view in the tree matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject last(JsonArray array) {
        // An empty array makes get(-1) throw instead of returning null.
        return array.get(array.size() - 1).getAsJsonObject();
    }
}

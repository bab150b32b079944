/*
 * Checks the seminar detail screen as user 1: live playback, and the group chat with its mentions,
 * questions and mutes. It also covers the join and leave records, the detail tabs and sharing,
 * paid seminars, and job and image messages. Most tests begin with seminarOne, which opens seminar
 * 1 and waits for its stored chat history. Messages from other members are built by fromOther and
 * sent through the EMClient chat manager. What the app sends, records or orders is read back from
 * the store lists chatMessages, dataCollections and payOrders.
 */
package com.rendavo.app.seminar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.ShareActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.activity.aty.AtySignActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.util.IntentUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SeminarDetailTest {

    @After
    public void release() {
        Seminars.release();
    }

    /** The chat rows as the user sees them after scrolling to the newest. */
    private static List<String> chat(AtyDetailActivity detail) {
        ListView lv = detail.findViewById(R.id.lv_chat);
        // Scrolls to the newest row and idles the looper so the list lays it out; only rows that
        // are laid out yield texts.
        lv.setSelection(lv.getCount() - 1);
        ShadowLooper.idleMainLooper();
        return NativeHost.texts(lv);
    }

    private static void send(AtyDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_input)).setText(text);
        detail.findViewById(R.id.bt_send).performClick();
    }

    private static JsonObject lastMessage(NativeHost host) {
        JsonArray all = host.server.store().list("chatMessages");
        // Returns the newest stored message, and throws if none has been stored.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** A message another member of the seminar's chat group sends. */
    private static EMMessage fromOther(AtyDetailActivity detail, EMMessage message) {
        // The message targets the seminar's own group, read from the HeadInfo extra that the
        // detail was started with.
        message.setTo(((HeadInfo) detail.getIntent().getSerializableExtra("HeadInfo")).getHxChatGroupId());
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom("u3");
        // chatFromId 1003 is the id that a mention of this sender must carry, as the mention test
        // checks.
        message.setAttribute("chatFromId", 1003);
        message.setAttribute("bigTitle", "王强");
        message.setAttribute("atChat", new JSONArray());
        return message;
    }

    private static AtyDetailActivity seminarOne(NativeHost host) {
        host.signIn(1);
        MainActivity main = Seminars.fromStart(host);
        AtyDetailActivity detail = Seminars.open(host, main, 1);
        // Waiting for the history means each test starts with a populated chat.
        NativeHost.waitFor("the chat history", () -> chat(detail).contains("北京和上海都有"));
        return detail;
    }

    @Test
    public void liveSeminarPlaysAndItsChatCarriesMessagesQuestionsAndMentions() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtyDetailActivity detail = seminarOne(host);
            // The head shows the live prefix before the title.
            NativeHost.waitFor("the head", () -> NativeHost.texts(Seminars.root(detail)).contains("[直播中]云启科技2027校招宣讲"));
            NativeHost.waitFor("playing", () -> BaseApplication.getApplication().getmService().isPlaying());

            send(detail, "你好，我想了解实习");
            NativeHost.waitFor("the sent message", () -> chat(detail).contains("你好，我想了解实习"));
            NativeHost.waitFor("the stored message", () -> "你好，我想了解实习".equals(lastMessage(host).get("text").getAsString()));
            // A plain text message is stored with msgType 1.
            assertEquals(1, lastMessage(host).get("msgType").getAsInt());

            EMClient.getInstance().chatManager().sendMessage(fromOther(detail, EMMessage.createTxtSendMessage("欢迎，实习可以转正", "")));
            NativeHost.waitFor("the received message", () -> chat(detail).contains("欢迎，实习可以转正"));

            // a long press on another's message puts an @ before the next one
            ListView lv = detail.findViewById(R.id.lv_chat);
            // The position of the newest row; subtracting the first visible position turns it into
            // a child index of the list.
            int row = lv.getCount() - 1;
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row - lv.getFirstVisiblePosition()), row, row);
            send(detail, "好的");
            NativeHost.waitFor("the mention", () -> lastMessage(host).get("text").getAsString().endsWith("好的"));
            // The reply carries the mention: its text ends with the typed words after a prefix,
            // isMark is 1, and atChat names 1003, the sender's chatFromId.
            assertEquals(1, lastMessage(host).get("isMark").getAsInt());
            assertEquals(1003, lastMessage(host).getAsJsonArray("atChat").get(0).getAsJsonObject().get("to").getAsInt());
            // a mention taken back with the delete key is not sent
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row - lv.getFirstVisiblePosition()), row, row);
            // One delete key press right after the mention is inserted removes it, so the next
            // message goes without it: its text is exactly 收到 and isMark is 0.
            detail.findViewById(R.id.et_input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            send(detail, "收到");
            NativeHost.waitFor("the message without the mention", () -> "收到".equals(lastMessage(host).get("text").getAsString()));
            assertEquals(0, lastMessage(host).get("isMark").getAsInt());

            // a question goes out as type 6 and shows in the question list
            detail.findViewById(R.id.iv_input_ask_switch).performClick();
            send(detail, "宣讲会有回放吗？");
            NativeHost.waitFor("the question", () -> "宣讲会有回放吗？".equals(lastMessage(host).get("text").getAsString()));
            assertEquals(6, lastMessage(host).get("msgType").getAsInt());
            // ll_ask opens the question list, which must show the question just sent.
            detail.findViewById(R.id.ll_ask).performClick();
            NativeHost.waitFor("the questions", () -> NativeHost.texts(detail.findViewById(R.id.lv_ask)).contains("宣讲会有回放吗？"));

            // The screen toggle requests landscape orientation.
            detail.findViewById(R.id.screen_status_btn).performClick();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        }
    }

    @Test
    public void aSeminarLeftAndReturnedToCountsOneJoin() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtyDetailActivity detail = seminarOne(host);
            // Drives the detail into the background and back, then destroys it. Across all of that
            // exactly one join and one leave are recorded, so returning does not count a second
            // join.
            host.controller(detail).pause().stop().restart().start().resume().pause().stop().destroy();
            NativeHost.waitFor("the leave", () -> collected(host, "seminar_leave") == 1);
            assertEquals(1, collected(host, "seminar_join"));
        }
    }

    private static int collected(NativeHost host, String campaign) {
        int n = 0;
        for (JsonElement e : host.server.store().list("dataCollections")) {
            // Counts records by utm_campaign; a record without that field would throw.
            if (campaign.equals(e.getAsJsonObject().get("utm_campaign").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void aMutedUserCannotSend() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtyDetailActivity detail = seminarOne(host);
            // The stored message count before the mute, used to show that the muted send stores
            // nothing.
            int before = host.server.store().list("chatMessages").size();
            EMMessage mute = fromOther(detail, EMMessage.createSendMessage(EMMessage.Type.CMD));
            mute.setAttribute("type", 1);
            // A command message of type 1 whose dumb list holds one entry with opType 1 for
            // chatUserId 1001.
            mute.setAttribute("dumb", new JSONArray().put(new JSONObject().put("chatUserId", 1001).put("opType", 1)
                    .put("selfTip", "你已被管理员禁言").put("tip", "张伟已被禁言")));
            EMClient.getInstance().chatManager().sendMessage(mute);
            // Idling lets the command be handled before the next send.
            ShadowLooper.idleMainLooper();

            send(detail, "还能说话吗");
            ShadowLooper.idleMainLooper();
            // The toast checked is 您已被禁言, not the selfTip text carried in the command.
            assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
            assertFalse(chat(detail).contains("还能说话吗"));
            // Neither a chat row nor a stored message appears for the muted send.
            assertEquals(before, host.server.store().list("chatMessages").size());
        }
    }

    @Test
    public void detailTabsShowLecturerCompanyJobsAndRelatedSeminarsAndShareOpens() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtyDetailActivity detail = seminarOne(host);
            // Seminars.tapText selects a tab by its label.
            Seminars.tapText(Seminars.root(detail), "详情");
            NativeHost.waitFor("the details", () -> Seminars.listTexts(Seminars.root(detail)).contains("讲师介绍"));
            List<String> details = Seminars.listTexts(Seminars.root(detail));
            assertTrue(details.contains("云启科技 | 技术总监"));
            assertTrue(details.contains("互联网领域的企业。"));
            assertTrue(details.contains("Android工程师"));

            Seminars.tapText(Seminars.root(detail), "相关活动");
            NativeHost.waitFor("related seminars", () -> Seminars.listTexts(Seminars.root(detail)).contains("云启科技社招专场"));

            detail.findViewById(R.id.iv_bar_operate).performClick();
            ShareActivity share = host.next(detail, ShareActivity.class);
            // The share title is the seminar title without the live prefix that the head shows.
            assertEquals("云启科技2027校招宣讲", share.getIntent().getStringExtra("shareTitle"));
        }
    }

    @Test
    public void aPaidSeminarSendsToItsPageOrShowsThePayAreaAndThePayScreenShowsTheServersQrCode() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            MainActivity main = Seminars.fromStart(host);
            // Seminar 14, opened through IntentUtils, starts a web page for it instead of the
            // native detail.
            IntentUtils.ToAtyDetail(14);
            NativeHost.waitFor("the pay page", () -> shadowOf(main).peekNextStartedActivity() != null);
            WebViewActivity page = host.next(main, WebViewActivity.class);
            assertTrue(page.getIntent().getStringExtra("url").endsWith("h5/seminar/14"));

            // Seminar 17 opens natively but shows the pay area.
            AtyDetailActivity detail = Seminars.open(host, page, 17);
            NativeHost.waitFor("the pay area", () -> detail.findViewById(R.id.ll_pay).isShown());
            detail.findViewById(R.id.ll_pay).performClick();
            AtySignActivity sign = host.next(detail, AtySignActivity.class);
            // One order is created for user 1 and seminar 17 and left unpaid, and the sign screen
            // shows its QR code.
            NativeHost.waitFor("the order", () -> host.server.store().list("payOrders").size() == 1);
            JsonObject order = host.server.store().list("payOrders").get(0).getAsJsonObject();
            assertEquals("userId=1&seminarId=17", order.get("params").getAsString());
            assertEquals("unpaid", order.get("status").getAsString());
            assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_qrcode).getVisibility());
        }
    }

    @Test
    public void aJobMessageOpensTheJobAndAnIncompleteResumeIsSentToBeCompleted() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtyDetailActivity detail = seminarOne(host);
            // The job travels as the JSON text of the message. With msgType 8, the chat shows it
            // as a job cell whose line reads 发布于 plus the refreshTime.
            EMMessage job = fromOther(detail, EMMessage.createTxtSendMessage(new JSONObject().put("id", 1).put("cityName", "北京")
                    .put("commission", 0).put("degreeRequirement", "本科").put("jobTime", "全职").put("recommendedAward", 0)
                    .put("refreshTime", "2026-12-01").put("salaryLimit", 30).put("salaryStart", 20).put("title", "Android工程师")
                    .put("workingYear", "3-5年").toString(), ""));
            job.setAttribute("msgType", 8);
            EMClient.getInstance().chatManager().sendMessage(job);
            NativeHost.waitFor("the job message", () -> chat(detail).contains("发布于2026-12-01"));
            ListView lv = detail.findViewById(R.id.lv_chat);
            // The last child of the list is the newest row, which is the job cell.
            lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.rl_job_cell).performClick();
            NativeHost.waitFor("the job", () -> shadowOf(detail).peekNextStartedActivity() != null);
            AtyDetailMoreActivity jobScreen = host.next(detail, AtyDetailMoreActivity.class);
            NativeHost.waitFor("its page", () -> NativeHost.texts(Seminars.root(jobScreen)).contains("Android工程师"));

            // a résumé without education cannot be delivered
            host.server.store().find("users", "id", 1).getAsJsonObject("resume").remove("usereducation");
            detail.findViewById(R.id.ll_deliver).performClick();
            NativeHost.waitFor("the résumé prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The prompt's right button leads to ResumeActivity.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            host.next(detail, ResumeActivity.class);
        }
    }
    @Test
    public void anImageMessageOpensAndIsSavedToTheGalleryAndShared() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtyDetailActivity detail = seminarOne(host);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // An 8 by 8 PNG is put in the host's file store and served from the local server's
            // port; its url becomes the message text.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            host.server.store().files.put("hall.png", png.toByteArray());
            String url = "http://127.0.0.1:" + host.server.port() + "/files/hall.png";
            EMMessage image = fromOther(detail, EMMessage.createTxtSendMessage(url, ""));
            // With msgType 2 the row is an image, shown on the left for another member's message.
            image.setAttribute("msgType", 2);
            EMClient.getInstance().chatManager().sendMessage(image);
            ListView lv = detail.findViewById(R.id.lv_chat);
            NativeHost.waitFor("the image message", () -> !chat(detail).isEmpty()
                    && lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.iv_imagemsg_left).isShown());
            lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.iv_imagemsg_left).performClick();
            // Tapping the image opens the full picture view.
            assertTrue(detail.findViewById(R.id.iv_pic).isShown());

            // the device's media store takes the picture under the next row's uri
            ByteArrayOutputStream gallery = new ByteArrayOutputStream();
            ShadowContentResolver media = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            media.setNextDatabaseIdForInserts(0);
            media.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
            // Download and then save-local are tapped in that order, and the save is confirmed by
            // the 图片保存成功 toast.
            detail.findViewById(R.id.iv_download).performClick();
            detail.findViewById(R.id.iv_save_local).performClick();
            NativeHost.waitFor("saved", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
            // A non-empty stream shows that the image bytes were written to the registered uri.
            assertTrue(gallery.size() > 0);

            detail.findViewById(R.id.iv_share_wxfriend).performClick();
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            // Sharing to a friend starts a chooser whose wrapped intent carries the image url as
            // its text.
            assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}

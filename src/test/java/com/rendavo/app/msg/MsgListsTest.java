/*
 * Robolectric tests of two kinds of conversation shown in MsgDetailActivity: the @-message list,
 * with one row per seminar, and the operate-message lists such as notices and recommendations.
 * Tests seed extra rows straight into the local server's store with addAtMessage or
 * addOperateMessage before the tab loads. They then open a conversation with open. From there they
 * tap rows, use the swipe menu, or use the edit panel's select-all, delete and clear controls.
 * Finally they check the started intent, the latest toast or the rows left. Rows are found by
 * their visible text through MsgTest's helpers.
 */
package com.rendavo.app.msg;

import static com.rendavo.app.msg.MsgTest.openTab;
import static com.rendavo.app.msg.MsgTest.row;
import static com.rendavo.app.msg.MsgTest.rowView;
import static com.rendavo.app.msg.MsgTest.swipeMenu;
import static com.rendavo.app.msg.MsgTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.activity.msg.MsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The @-message and operate-message conversations: their lists, taps and edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MsgListsTest {

    /**
     * Rows come from the server after the detail screen starts, so the helper waits until a row
     * showing firstRow is laid out before returning.
     */
    static MsgDetailActivity open(NativeHost host, MainActivity main, String conversation, String firstRow) {
        tap(main.findViewById(R.id.lv_msglist), conversation);
        MsgDetailActivity detail = host.next(main, MsgDetailActivity.class);
        NativeHost.waitFor("the messages", () -> rowView(list(detail), firstRow) != null);
        return detail;
    }

    /**
     * The tab and the detail screen both use the id lv_msglist, so one helper serves both. The
     * helper returns null when the activity has no such view, and the tab-switch waits rely on
     * that.
     */
    static ListView list(Activity a) {
        return a.findViewById(R.id.lv_msglist);
    }

    /**
     * peek leaves the intent queued while waiting, and get then removes it, so a later call only
     * sees later starts.
     */
    static Intent started(Activity from) {
        NativeHost.waitFor("a screen to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Appends one chat message to the given group with a single atChat entry, which the app lists
     * under the @-message conversation. msgId comes from the store's nextId for that field, so it
     * does not collide with seeded messages.
     */
    static void addAtMessage(NativeHost host, long chatGroupId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", host.server.store().nextId("chatMessages", "msgId"));
        m.addProperty("chatGroupId", chatGroupId);
        m.addProperty("chatFrom", 1003);
        m.addProperty("chatTo", chatGroupId);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("text", text);
        m.addProperty("msgType", 1);
        JsonObject at = new JsonObject();
        at.addProperty("to", 1001);
        at.addProperty("name", "张伟");
        JsonArray ats = new JsonArray();
        ats.add(at);
        m.add("atChat", ats);
        // The list returned by the store is changed in place, so the server serves the new row on
        // its next request.
        host.server.store().list("chatMessages").add(m);
    }

    /**
     * Appends an operate message to group 1 for user 1. msgType picks what a tap does: in
     * operateMessagesActByTheirType, 1 with a url opens the web screen and 3 shows the update
     * toast.
     */
    static void addOperateMessage(NativeHost host, int msgType, String text, String url) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", host.server.store().nextId("operateMsgs", "messageId"));
        m.addProperty("groupId", 1);
        m.addProperty("userId", 1);
        m.addProperty("msgType", msgType);
        m.addProperty("textTitle", "通知");
        m.addProperty("text", text);
        m.addProperty("url", url);
        m.addProperty("action", "");
        m.addProperty("params", "");
        m.addProperty("avatar", "");
        m.addProperty("time", "20261230100000");
        host.server.store().list("operateMsgs").add(m);
    }

    @Test
    public void atMessagesListTheirSeminarsAndATapOpensTheSeminar() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Group 102 is the seminar whose row must then show this text as its latest message.
            addAtMessage(host, 102, "@张伟 芯片岗欢迎投递");
            MsgDetailActivity detail = open(host, openTab(host), "@我的", "云启科技2027校招宣讲");
            ListView list = list(detail);
            assertTrue(row(list, "蓝海半导体芯片岗位宣讲").contains("@张伟 芯片岗欢迎投递"));
            assertTrue(row(list, "恒信银行金融科技宣讲").contains("@张伟 欢迎提问"));

            tap(list, "云启科技2027校招宣讲");
            Intent seminar = started(detail);
            assertEquals(AtyDetailActivity.class.getName(), seminar.getComponent().getClassName());
            // The HeadInfo extra identifies the tapped seminar by id 1.
            assertEquals(1, ((HeadInfo) seminar.getSerializableExtra("HeadInfo")).getId().intValue());
        }
    }

    @Test
    public void atEditModeDeletesTheSelectedAndClearsAllAfterConfirming() throws Exception {
        try (NativeHost host = new NativeHost()) {
            addAtMessage(host, 102, "@张伟 芯片岗欢迎投递");
            MainActivity main = openTab(host);
            MsgDetailActivity detail = open(host, main, "@我的", "云启科技2027校招宣讲");
            ListView list = list(detail);

            // In this list, item 0 of the swipe menu deletes the row, whereas on the tab it marks
            // a conversation read.
            swipeMenu(list, "蓝海半导体芯片岗位宣讲", 0);
            NativeHost.waitFor("the swiped row gone", () -> rowView(list, "蓝海半导体芯片岗位宣讲") == null);

            // The bar button enters edit mode, which shows the panel with select-all, delete and
            // clear.
            detail.findViewById(R.id.tv_bar_operate).performClick();
            assertTrue(detail.findViewById(R.id.ll_msg_panel).isShown());
            // Select-all marks every row, and tapping one row then unmarks it, so delete removes
            // all rows but that one. That is why one seminar row goes and the tapped one stays.
            detail.findViewById(R.id.ll_msg_all).performClick();
            tap(list, "云启科技2027校招宣讲");
            detail.findViewById(R.id.tv_msg_delete).performClick();
            NativeHost.waitFor("the selected row gone", () -> rowView(list, "恒信银行金融科技宣讲") == null);
            assertTrue(rowView(list, "云启科技2027校招宣讲") != null);

            // The first clear is cancelled with the left button and must remove nothing. The
            // second is confirmed with the right button and empties the list.
            detail.findViewById(R.id.tv_msg_clear).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.tv_operate_left).performClick();
            detail.findViewById(R.id.tv_msg_clear).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            NativeHost.waitFor("an empty list", () -> list.getChildCount() == 0);

            // The tab switch reloads the conversations. The notice row proves the reload finished,
            // and the emptied @-conversation is no longer listed.
            main.findViewById(R.id.ll_menuitem1).performClick();
            NativeHost.waitFor("another tab", () -> list(main) == null);
            main.findViewById(R.id.ll_menuitem3).performClick();
            NativeHost.waitFor("the conversations again", () -> list(main) != null && rowView(list(main), "系统通知") != null);
            assertNull(rowView(list(main), "@我的"));
        }
    }

    @Test
    public void operateMessagesActByTheirType() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // The url points at the local server, and the web screen must receive it unchanged.
            addOperateMessage(host, 1, "简历填写指南", "http://127.0.0.1:" + host.server.port() + "/h5/seminar/1");
            addOperateMessage(host, 3, "新版本已发布", "");
            MsgDetailActivity detail = open(host, openTab(host), "系统通知", "您投递的数据分析师有新进展。");
            ListView list = list(detail);

            tap(list, "简历填写指南");
            Intent web = started(detail);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://127.0.0.1:" + host.server.port() + "/h5/seminar/1", web.getStringExtra("url"));

            tap(list, "新版本已发布");
            NativeHost.waitFor("the update hint", () -> "有新版本，请在设置中的版本更新中更新".equals(ShadowToast.getTextOfLatestToast()));

            // This seeded notice concerns job 7, and its intent must carry that id as jobId.
            tap(list, "您投递的数据分析师有新进展。");
            Intent job = started(detail);
            assertEquals(AtyDetailMoreActivity.class.getName(), job.getComponent().getClassName());
            assertEquals(7, job.getIntExtra("jobId", 0));
        }
    }

    @Test
    public void operateEditModeDeletesAndAnEmptyListRefusesAnotherClear() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MsgDetailActivity detail = open(host, openTab(host), "活动推荐", "云启直播SDK发布即将开始");
            ListView list = list(detail);

            detail.findViewById(R.id.tv_bar_operate).performClick();
            tap(list, "云启直播SDK发布即将开始");
            detail.findViewById(R.id.tv_msg_delete).performClick();
            NativeHost.waitFor("the selected row gone", () -> rowView(list, "云启直播SDK发布即将开始") == null);

            detail.findViewById(R.id.tv_msg_clear).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            NativeHost.waitFor("an empty list", () -> list.getChildCount() == 0);
            // A clear on an already empty list is refused with a toast.
            detail.findViewById(R.id.tv_msg_clear).performClick();
            NativeHost.waitFor("the refusal", () -> "您还没有收到消息".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}

/*
 * Robolectric tests of the customer-service chat, reached from the messages tab through MsgTest's
 * helpers. Before each test, the IM client logs in as u1 and deletes its local conversation with
 * the service account, so messages from earlier tests do not leak in. openChat taps the service
 * row, takes the started MsgDetailActivity and waits for the seeded history. shows checks what the
 * chat displays, and serverMessages counts what the local server stored. Incoming messages are
 * driven through the IM chat manager, and outgoing ones through the input box and the send button.
 */
package com.rendavo.app.msg;

import static com.rendavo.app.msg.MsgTest.openTab;
import static com.rendavo.app.msg.MsgTest.row;
import static com.rendavo.app.msg.MsgTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.msg.MsgDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class CSMsgTest {
    /**
     * IM name of the service account. It is used as the sender of the faked incoming messages and
     * as the key of the conversation that is deleted before each test.
     */
    private static final String SERVICE = "hxcs900";

    /** The IM session the app's sign-in opened (seed user 1), and no chat left from an earlier test. */
    @Before
    public void imSession() {
        // The callback bodies are empty, so a failed login goes unreported here.
        EMClient.getInstance().login("u1", "hx123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Passing true also deletes the stored messages, so each chat opens with the server
        // history only.
        EMClient.getInstance().chatManager().deleteConversation(SERVICE, true);
    }

    static MsgDetailActivity openChat(NativeHost host, MainActivity main) {
        tap(main.findViewById(R.id.lv_msglist), "客服小蓝");
        MsgDetailActivity chat = host.next(main, MsgDetailActivity.class);
        // shows scrolls to the newest row, so the wait ends only once the last history line is
        // laid out.
        NativeHost.waitFor("the history", () -> shows(chat, "一般三个工作日内，请留意消息通知。"));
        return chat;
    }

    /** Whether the chat, scrolled to its newest message as a reader does, shows the text. */
    static boolean shows(MsgDetailActivity chat, String text) {
        ListView list = chat.findViewById(R.id.lv_chat);
        // texts only sees child views that exist. Selecting the last position makes the list lay
        // out its newest rows, which a tall history would otherwise leave off screen.
        list.setSelection(list.getCount() - 1);
        return NativeHost.texts(list).contains(text);
    }

    static int serverMessages(NativeHost host, String text) {
        int n = 0;
        for (JsonElement e : host.server.store().list("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            // Only messages in chat group 9001 with exactly the given text count, and the first
            // test expects the sent text to land there once.
            if (m.get("chatGroupId").getAsLong() == 9001 && text.equals(m.get("text").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void theChatShowsHistoryAndIncomingMessagesSendsAndMarksReadOnBack() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = openTab(host);
            // The service row carries an unread count of 2 before the chat is opened.
            assertTrue(row(main.findViewById(R.id.lv_msglist), "客服小蓝").contains("2"));
            MsgDetailActivity chat = openChat(host, main);
            assertTrue(shows(chat, "简历投递后多久有反馈？"));

            // createTxtSendMessage addresses the message to u1, and setFrom makes it appear to
            // come from the service, so sendMessage delivers it into the open chat.
            EMMessage incoming = EMMessage.createTxtSendMessage("还有其他问题吗？", "u1");
            incoming.setFrom(SERVICE);
            EMClient.getInstance().chatManager().sendMessage(incoming);
            NativeHost.waitFor("the incoming message", () -> shows(chat, "还有其他问题吗？"));

            ((EditText) chat.findViewById(R.id.et_input)).setText("我想修改简历");
            chat.findViewById(R.id.bt_send).performClick();
            // The wait requires exactly one stored copy, so a send that stored nothing or twice
            // keeps it from finishing.
            NativeHost.waitFor("the message on the server", () -> serverMessages(host, "我想修改简历") == 1);
            assertTrue(shows(chat, "我想修改简历"));
            // A successful send must leave the input empty.
            assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());

            // After back, switching to tab 1 and then to tab 3 rebuilds the conversation list. The
            // null check confirms that the other tab really replaced the list.
            chat.onBackPressed();
            NativeHost.waitFor("the chat to close", chat::isFinishing);
            main.findViewById(R.id.ll_menuitem1).performClick();
            NativeHost.waitFor("another tab", () -> main.findViewById(R.id.lv_msglist) == null);
            main.findViewById(R.id.ll_menuitem3).performClick();
            NativeHost.waitFor("the conversations", () -> MsgTest.rowCount(main) > 0);
            assertTrue(row(main.findViewById(R.id.lv_msglist), "客服小蓝").contains("我想修改简历"));
            // Once the chat has been read, the row no longer shows the unread count of 2.
            assertFalse(row(main.findViewById(R.id.lv_msglist), "客服小蓝").contains("2"));
        }
    }

    @Test
    public void backClosesTheChatWhenTheNewestMessageIsNotYetOnTheServer() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MsgDetailActivity chat = openChat(host, openTab(host));
            EMMessage incoming = EMMessage.createTxtSendMessage("还有其他问题吗？", "u1");
            incoming.setFrom(SERVICE);
            EMClient.getInstance().chatManager().sendMessage(incoming);
            NativeHost.waitFor("the incoming message", () -> shows(chat, "还有其他问题吗？"));

            chat.onBackPressed();
            NativeHost.waitFor("the chat to close", chat::isFinishing);
        }
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MsgDetailActivity chat = openChat(host, openTab(host));
            int before = host.server.store().list("chatMessages").size();

            // Send is clicked with the input still empty.
            chat.findViewById(R.id.bt_send).performClick();

            NativeHost.waitFor("the refusal", () -> chat.getString(R.string.toast_msg_empty).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(before, host.server.store().list("chatMessages").size());
            // The chat still holds its three seeded rows, so the refused send added nothing
            // locally either.
            assertEquals(3, ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getCount());
        }
    }
}

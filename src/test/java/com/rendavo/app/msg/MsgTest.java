/*
 * Robolectric tests of the messages tab, plus static helpers that the other message tests import.
 * openTab signs in seed user 1, starts MainActivity, switches to the third tab and waits for rows.
 * rowView, row and tap find rows by visible text among the list's current children. swipeMenu
 * fakes a horizontal drag with MotionEvents to open a row's swipe menu. The tests check row texts
 * and unread counts, the extras passed when a conversation opens, and what the two swipe-menu
 * items do.
 */
package com.rendavo.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.msg.MsgDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages tab: the conversation list, its swipe menu, and the way into each conversation. */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    static MainActivity openTab(NativeHost host) {
        host.signIn(1);
        MainActivity main = host.start(MainActivity.class);
        main.findViewById(R.id.ll_menuitem3).performClick();
        // Conversations load asynchronously, and rowCount stays 0 until the list is shown with
        // rows.
        NativeHost.waitFor("the conversations", () -> rowCount(main) > 0);
        return main;
    }

    static int rowCount(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_msglist);
        // Returns 0 rather than failing when another tab has replaced the list or the list is
        // hidden, so callers can wait on it at any time.
        return list == null || !list.isShown() ? 0 : list.getChildCount();
    }

    /** The visible texts of the row that shows the given text. */
    static List<String> row(ListView list, String text) {
        View v = rowView(list, text);
        if (v == null) fail("no row shows " + text);
        return NativeHost.texts(v);
    }

    /**
     * Only the attached children are searched, which means the rows currently laid out. A row
     * scrolled out of view is not found, and null is returned.
     */
    static View rowView(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (NativeHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static void tap(ListView list, String text) {
        View v = rowView(list, text);
        if (v == null) fail("no row shows " + text);
        // The position and id come from the found child, so the item listener gets the same values
        // as from a real tap.
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** Swipes the row left (as a finger does) and taps the item of its swipe menu. */
    static void swipeMenu(ListView list, String text, int item) {
        ViewGroup row = (ViewGroup) rowView(list, text);
        if (row == null) fail("no row shows " + text);
        // The drag starts at the row's vertical middle, 10 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        // All four events share the down time t, so the list reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, x, y);
        // Two moves take the finger 60 px and then 200 px left, and it lifts at the second point.
        touch(list, t, MotionEvent.ACTION_MOVE, x - 60, y);
        touch(list, t, MotionEvent.ACTION_MOVE, x - 200, y);
        touch(list, t, MotionEvent.ACTION_UP, x - 200, y);
        // The swipe menu is taken to be the row's last child, and it must be visible before its
        // item is clicked.
        View menu = row.getChildAt(row.getChildCount() - 1);
        assertTrue("the swipe opens the menu", menu.isShown());
        ((ViewGroup) menu).getChildAt(item).performClick();
    }

    private static void touch(View v, long down, int action, float x, float y) {
        // obtain takes an event from the system pool, and recycle hands it back once it has been
        // dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void theTabListsConversationsAndATapOpensOne() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = openTab(host);
            ListView list = main.findViewById(R.id.lv_msglist);
            // The @-row shows its label, its latest text and an unread count of 4. The notice row
            // shows its label, its latest text and a count of 7.
            assertTrue(row(list, "@我的").containsAll(List.of("活动互动|提到我的消息", "@张伟 欢迎提问", "4")));
            assertTrue(row(list, "系统通知").containsAll(List.of("官方|账号与投递", "投递进度更新", "7")));

            tap(list, "活动推荐");
            MsgDetailActivity detail = host.next(main, MsgDetailActivity.class);
            // Opening the third conversation passes 2 as both index and group_id.
            assertEquals(2, detail.getIntent().getIntExtra("index", 0));
            assertEquals(2, detail.getIntent().getIntExtra("group_id", 0));
        }
    }

    @Test
    public void swipeMarksReadAndDeletes() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = openTab(host);
            ListView list = main.findViewById(R.id.lv_msglist);

            swipeMenu(list, "系统通知", 0);
            // Item 0 marks the notice conversation read, and only its count of 7 disappears. The
            // other conversation keeps its 4.
            NativeHost.waitFor("the read conversation", () -> !row(list, "系统通知").contains("7"));
            assertTrue(row(list, "@我的").contains("4"));

            // A local message is saved so that a local conversation with the service exists for
            // the delete to remove.
            EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtSendMessage("你好", "hxcs900"));
            swipeMenu(list, "客服小蓝", 1);
            NativeHost.waitFor("the list without the deleted conversation", () -> rowView(list, "客服小蓝") == null);
            // After the delete, three conversations remain in the adapter.
            assertEquals(3, list.getAdapter().getCount());
            assertNull("the local chat goes too", EMClient.getInstance().chatManager().getConversation("hxcs900"));
        }
    }
}

package com.rendavo.app.seminar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SeminarDetailTest {

    /** The chat rows as the user sees them after scrolling to the newest. */
    static List<String> chat(AtyDetailActivity detail) {
        ListView lv = detail.findViewById(R.id.lv_chat);
        lv.setSelection(lv.getCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return NativeHost.texts(lv);
    }

    @Test
    public void liveSeminarPlaysAndItsChatTakesAMessage() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            MainActivity main = Seminars.fromStart(host);
            AtyDetailActivity detail = Seminars.open(host, main, 1);
            NativeHost.waitFor("history", () -> chat(detail).contains("北京和上海都有"));
            NativeHost.waitFor("playing", () -> BaseApplication.getApplication().getmService().isPlaying());
            System.out.println(NativeHost.texts(Seminars.root(detail)));
            ((EditText) detail.findViewById(R.id.et_input)).setText("你好，我想了解实习");
            detail.findViewById(R.id.bt_send).performClick();
            NativeHost.waitFor("sent", () -> chat(detail).contains("你好，我想了解实习"));
            System.out.println(host.server.store().list("chatMessages").get(host.server.store().list("chatMessages").size()-1));
        }
    }
}

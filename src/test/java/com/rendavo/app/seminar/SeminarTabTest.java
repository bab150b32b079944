package com.rendavo.app.seminar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SeminarTabTest {

    @Test
    public void recommendTabListsSeminarsAndARowOpensTheSeminar() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            MainActivity main = Seminars.fromStart(host);
            NativeHost.waitFor("rows", () -> NativeHost.texts(Seminars.root(main)).contains("吴昊"));
            System.out.println(NativeHost.texts(Seminars.root(main)));
            ListView list = Seminars.list(Seminars.root(main));
            try { NativeHost.waitFor("all pages", () -> { list.setSelection(list.getCount() - 1); return NativeHost.texts(list).contains("没有更多活动了"); });
            } finally { System.out.println(list.getCount()+" "+list.getFirstVisiblePosition()+" "+list.getLastVisiblePosition()+" "+NativeHost.texts(list)); }
            System.out.println(NativeHost.texts(Seminars.root(main)));
            list.setSelection(0);
            NativeHost.waitFor("top", () -> list.getFirstVisiblePosition() == 0);
            list.performItemClick(list.getChildAt(2), 2, 2);
            NativeHost.waitFor("detail", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
            AtyDetailActivity detail = host.next(main, AtyDetailActivity.class);
            System.out.println(NativeHost.texts(Seminars.root(detail)));
        }
    }
}

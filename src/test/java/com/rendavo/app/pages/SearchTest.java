/*
 * Robolectric tests of the search screen. open signs user 1 in, taps the main screen's search bar
 * and waits until the hot keywords load. search types a text and presses the search button. One
 * test adds seminars so that a 云启 search needs a further page of results; the other runs three
 * searches and checks the order of the history list.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtySearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static AtySearchActivity open(NativeHost host) {
        MainActivity main = host.signIn(1).start(MainActivity.class);
        main.findViewById(R.id.rl_search).performClick();
        AtySearchActivity search = host.next(main, AtySearchActivity.class);
        waitFor("hot keywords", () -> texts(root(search)).contains("校招"));
        return search;
    }

    private static void search(AtySearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_search_content)).setText(text);
        search.findViewById(R.id.search_bt).performClick();
    }

    @Test
    public void searchShowsHotKeywordsAndPagesThroughTheResults() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Eight copies of seminar 8 are added, with ids 101 to 108 and titles 云启专场1 to 云启专场8,
            // all matching 云启.
            for (int i = 1; i <= 8; i++) {
                JsonObject s = host.server.store().find("seminars", "id", 8).deepCopy();
                s.addProperty("id", 100 + i);
                s.addProperty("title", "云启专场" + i);
                host.server.store().list("seminars").add(s);
            }
            AtySearchActivity search = open(host);
            assertTrue(texts(root(search)).containsAll(Arrays.asList("校招", "芯片", "云启科技", "恒信银行")));

            search(search, "云启");
            // Results live in fl_search_result, which is polled until it is shown.
            waitFor("results", () -> search.findViewById(R.id.fl_search_result).isShown());
            AbsListView results = (AbsListView) search.findViewById(R.id.lv_search);
            assertTrue(rows(results).contains("云启科技2027校招宣讲"));
            // 云启专场8 appears only after a further page loads, while rows builds every row.
            waitFor("second page", () -> rows(results).contains("云启专场8"));
        }
    }

    @Test
    public void historyKeepsTheNewestFirstWithoutRepeats() throws Exception {
        try (NativeHost host = new NativeHost()) {
            AtySearchActivity search = open(host);
            // 芯片 is searched twice. History should keep it once, moved to the front, which gives
            // 芯片 then 面试.
            for (String text : new String[] {"芯片", "面试", "芯片"}) {
                search(search, text);
                waitFor("results", () -> search.findViewById(R.id.fl_search_result).isShown());
                // Back closes the results and returns to the history view for the next round.
                search.onBackPressed();
            }
            assertTrue(search.findViewById(R.id.ll_searchhistory).isShown());
            AbsListView history = (AbsListView) search.findViewById(R.id.lv_historysearch);
            assertEquals(Arrays.asList("芯片", "面试"), rows(history));
        }
    }
}

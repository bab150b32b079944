/*
 * Robolectric tests of the news tab, the news detail page and news search, run against the
 * NativeHost local server. newsTab starts MainActivity on the second tab and waits for the seeded
 * rows. news copies seeded news 1 under a new id, title and release time, so tests can add rows to
 * the store. scrollToEnd drives paging by selecting the last row and laying the list out again
 * until the adapter reaches a count. titleAt reads titles from the adapter, so it also sees rows
 * that are off screen. Collection state is checked both through the bar icon's resource id and
 * through user 1's favNews array on the server.
 */
package com.rendavo.app.news;

import static com.rendavo.app.NativeHost.find;
import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.news.NewsDetailActivity;
import com.rendavo.app.ui.activity.news.NewsSearchActivity;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.AutoRollViewPager;
import com.rendavo.app.util.UIUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsTabPagesRefreshesAndItsBannerRollsAndOpens() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // signIn returns the host, so the call can chain straight into newsTab.
            MainActivity main = newsTab(host.signIn(1));
            View root = main.getWindow().getDecorView();
            waitFor("banner", () -> texts(root).contains("名企宣讲季"));
            ListView list = find(root, ListView.class);
            assertTrue(texts(list).contains("跳槽的最佳时机"));

            AutoRollViewPager pager = find(root, AutoRollViewPager.class);
            // Advancing the main looper by five seconds lets the banner's auto-roll run once,
            // after which the second banner title is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(texts(root).contains("储能技术专场"));
            // After another five seconds, the image found in the pager must start WebViewActivity
            // with seminar 3's url.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            tap(find(find(root, AutoRollViewPager.class), ImageView.class));
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(url(host, "h5/seminar/3"), web.getStringExtra("url"));

            // At least 22 rows are loaded, and the first 20 titles must all differ, so the later
            // pages did not repeat earlier items.
            scrollToEnd(list, 22);
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < 20; i++) titles.add(titleAt(list, i));
            assertEquals(20, titles.size());

            // The item is added after the first load, so it can only reach row 0 through the
            // refresh. Calling onRefreshBegin directly stands in for a pull gesture.
            JsonObject added = news(host, 99, "测试新增资讯", "20261217090000");
            host.server.store().list("news").add(added);
            LoadingPage page = find(root, LoadingPage.class);
            page.onRefreshBegin(page);
            waitFor("refreshed list", () -> "测试新增资讯".equals(titleAt(list, 0)));
        }
    }

    @Test
    public void listPagesUntilTheServerHasNoMore() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = newsTab(host.signIn(1));
            ListView list = find(main.getWindow().getDecorView(), ListView.class);
            int all = host.server.store().list("news").size();
            scrollToEnd(list, all + 2);
            // The wait also ends if the adapter overshoots, so the assertEquals below reports that
            // case instead of timing out. The adapter is expected to settle at two entries more
            // than the store has news.
            waitFor("no more", () -> texts(list).contains(UIUtils.getString(R.string.load_has_nomore)) || list.getAdapter().getCount() > all + 2);
            assertEquals(all + 2, list.getAdapter().getCount());
        }
    }

    @Test
    public void newsPageShowsTheNewsCollectsItAndIsCounted() throws Exception {
        try (NativeHost host = new NativeHost()) {
            JsonObject added = news(host, 99, "测试新增资讯", "20261217090000");
            // The comma-separated tag must appear as two separate texts, and the HTML body's one
            // img must become exactly one ImageSpan.
            added.addProperty("tag", "校招,行业");
            added.addProperty("content", "<p>新增资讯正文</p><img src=\"" + url(host, "files/n1.jpg") + "\"/>");
            host.server.store().list("news").add(added);
            NewsDetailActivity page = openFirst(host, newsTab(host.signIn(1)));
            View root = page.getWindow().getDecorView();
            waitFor("news page", () -> texts(root).contains("测试新增资讯"));
            // Joining the texts with '|' makes the checks match whole texts. For example, "|校招|"
            // only matches a text equal to that word.
            String shown = String.join("|", texts(root));
            for (String t : Arrays.asList("|新增资讯正文", "|编辑部|", "|校招|", "|行业")) assertTrue(t, shown.contains(t));
            Spanned content = (Spanned) ((TextView) page.findViewById(R.id.tv_content)).getText();
            assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);
            // Opening the page must record a data-collection row with campaign news and business
            // id 99, and getAsString lets the numeric 99 match "99".
            assertTrue(has(host.server.store().list("dataCollections"), "utm_campaign", "news", "bussness_id", "99"));

            page.findViewById(R.id.iv_bar_operate).performClick();
            waitFor("collected", () -> icon(page) == R.mipmap.ic_news_collection);
            assertTrue(collected(host, 99));
        }
    }

    @Test
    public void collectStateIsKeptByTheServer() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = newsTab(host.signIn(1));
            NewsDetailActivity page = openFirst(host, main);
            assertEquals(R.mipmap.ic_news_no_collection, icon(page));
            page.findViewById(R.id.iv_bar_operate).performClick();
            waitFor("collected", () -> icon(page) == R.mipmap.ic_news_collection);
            // Finishing the page makes the next open build a new page, whose icon can then only
            // come from the server's state.
            page.finish();

            NewsDetailActivity again = openFirst(host, main);
            assertEquals(R.mipmap.ic_news_collection, icon(again));
            again.findViewById(R.id.iv_bar_operate).performClick();
            waitFor("uncollected", () -> icon(again) == R.mipmap.ic_news_no_collection);
            // The row opened by openFirst is news 1, so uncollecting must remove id 1 from
            // favNews.
            assertFalse(collected(host, 1));
        }
    }

    static NewsDetailActivity openFirst(NativeHost host, MainActivity main) {
        ListView list = find(main.getWindow().getDecorView(), ListView.class);
        // The click uses child 1 at position 1 with id 1, and the collect tests rely on this
        // opening news 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor("news page started", () -> shadowOf(main).peekNextStartedActivity() != null);
        return host.next(main, NewsDetailActivity.class);
    }

    static int icon(Activity page) {
        // getCreatedFromResId returns the resource the drawable was loaded from, so icons compare
        // as R.mipmap ids.
        return shadowOf(((ImageView) page.findViewById(R.id.iv_bar_operate)).getDrawable()).getCreatedFromResId();
    }

    static boolean collected(NativeHost host, long id) {
        // JsonPrimitive equality compares integral numbers by value, so the long id matches the
        // stored number.
        return host.server.store().find("users", "id", 1).getAsJsonArray("favNews").contains(new JsonPrimitive(id));
    }

    /**
     * Returns true as soon as any row has both keys with the given string values. A row missing
     * either key is skipped.
     */
    static boolean has(JsonArray rows, String k1, String v1, String k2, String v2) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(k1) && o.has(k2) && o.get(k1).getAsString().equals(v1) && o.get(k2).getAsString().equals(v2)) return true;
        }
        return false;
    }

    @Test
    public void searchKeepsHistoryPagesResultsAndOpensTheNews() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Twelve news items, with ids 100 to 111 and titles ending 0 to 11, get release times
            // that increase with i.
            for (int i = 0; i < 12; i++) host.server.store().list("news").add(news(host, 100 + i, "测试资讯" + i, "202611" + (10 + i) + "080000"));
            MainActivity main = newsTab(host.signIn(1));
            main.findViewById(R.id.et_news_search).performClick();
            NewsSearchActivity search = host.next(main, NewsSearchActivity.class);
            search(search, "简历");
            ListView results = (ListView) search.findViewById(R.id.lv_search);
            waitFor("results", () -> texts(results).contains("如何写一份好简历"));

            search(search, "测试资讯");
            waitFor("added results", () -> texts(results).contains("测试资讯11"));
            // The keyword search must page through to 13 results.
            scrollToEnd(results, 13);
            assertEquals(13, results.getAdapter().getCount());
            // The history lists the newest keyword first.
            assertEquals(Arrays.asList("测试资讯", "简历"), history(search));

            results.performItemClick(results.getChildAt(0), 0, 0);
            waitFor("news page started", () -> shadowOf(search).peekNextStartedActivity() != null);
            NewsDetailActivity page = host.next(search, NewsDetailActivity.class);
            // The detail page must show the title of result row 0.
            waitFor("news page", () -> texts(page.getWindow().getDecorView()).contains(titleAt(results, 0)));
        }
    }

    @Test
    public void aRepeatedSearchMovesToTheTopOfTheHistory() throws Exception {
        try (NativeHost host = new NativeHost()) {
            NewsSearchActivity search = host.signIn(1).start(NewsSearchActivity.class);
            search(search, "简历");
            search(search, "行业");
            search(search, "简历");
            // Repeating a keyword moves it to the front instead of adding a second entry.
            assertEquals(Arrays.asList("简历", "行业"), history(search));
            search.finish();
            NewsSearchActivity again = host.start(NewsSearchActivity.class);
            // A newly started search screen lists both keywords, so the history outlives the
            // activity.
            assertTrue(texts(again.findViewById(R.id.lv_historysearch)).containsAll(Arrays.asList("简历", "行业")));
        }
    }

    static void search(NewsSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_news_search)).setText(text);
        search.findViewById(R.id.tv_news_search).performClick();
    }

    static List<String> history(NewsSearchActivity search) {
        return search.getHistorySearch();
    }

    static MainActivity newsTab(NativeHost host) {
        MainActivity main = host.start(MainActivity.class);
        main.findViewById(R.id.ll_menuitem2).performClick();
        waitFor("news rows", () -> texts(main.getWindow().getDecorView()).contains("2027届校招提前批启动"));
        return main;
    }

    static JsonObject news(NativeHost host, long id, String title, String time) {
        // deepCopy keeps changes to the copy away from the seeded news 1 still held in the store.
        JsonObject n = host.server.store().find("news", "id", 1).deepCopy();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("releaseTime", time);
        return n;
    }

    static String url(NativeHost host, String path) {
        return "http://127.0.0.1:" + host.server.port() + "/" + path;
    }

    /** Scrolls the list to its end until its adapter counts at least count rows. */
    static void scrollToEnd(ListView list, int count) {
        waitFor(count + " rows", () -> {
            // On each poll, the last row is selected and the list is measured and laid out at a
            // fixed 480 by 800. This lets the end rows be bound as on a device, so further pages
            // can load before the count is checked again.
            list.setSelection(list.getAdapter().getCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getAdapter().getCount() >= count;
        });
    }

    static String titleAt(ListView list, int index) {
        Object item = list.getAdapter().getItem(index);
        // Adapter items are cast to NewsItemInfo, and a null item gives a null title.
        return item == null ? null : ((com.rendavo.app.bean.news.NewsItemInfo) item).getTitle();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at point (1,1) with the same time make a short tap near the view's
        // top-left corner.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}

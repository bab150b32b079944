/*
 * Robolectric tests of a student's school home. This is the main screen opened through the splash
 * with user group type 1, whose SchoolHomeFragment list holds tiles, a trailer and seminar rows.
 * schoolHome signs in, stores the group type before the splash runs, and waits for the fragment's
 * list. open taps a tile in header row 0 and takes the SchoolActivity it starts. The tests check
 * clicks against intent extras or against users, deliveries and favourites in the server's store.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.job.JobRecommendActivity;
import com.rendavo.app.ui.activity.school.SchoolActivity;
import com.rendavo.app.ui.fragment.aty.school.SchoolHomeFragment;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    /** The school home of a signed-in student (group type 1 opens on the school tab). */
    static AbsListView schoolHome(NativeHost host, MainActivity[] main) throws Exception {
        // The group type is stored before fromSplash so that the main screen starts with it.
        host.signIn(1);
        AppPreference.setInt(UIUtils.getString(R.string.apf_user_group_type), 1);
        // main is a one-slot array, so the caller gets the MainActivity while the method returns
        // the list.
        main[0] = fromSplash(host);
        MainActivity m = main[0];
        // The fragment may sit in a child fragment manager and may create its view and list later,
        // so all three are polled.
        waitFor("school home", () -> {
            SchoolHomeFragment f = fragment(m.getSupportFragmentManager(), SchoolHomeFragment.class);
            return f != null && f.getView() != null && list(f.getView()) != null;
        });
        return list(fragment(m.getSupportFragmentManager(), SchoolHomeFragment.class).getView());
    }

    private static SchoolActivity open(NativeHost host, MainActivity main, AbsListView home, int tile) {
        // The tiles live in the view built for row 0, and the tile's screen is started from
        // MainActivity.
        waitFor("school tiles", () -> row(home, 0).findViewById(tile) != null);
        row(home, 0).findViewById(tile).performClick();
        return host.next(main, SchoolActivity.class);
    }

    @Test
    public void schoolHomeShowsHotSeminarsAndTheTrailer() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // a trailer is shown when it starts within 100 hours
            host.server.store().find("seminars", "id", 24).addProperty("startTime",
                    java.time.LocalDateTime.now().plusHours(5).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            MainActivity[] main = new MainActivity[1];
            AbsListView home = schoolHome(host, main);
            assertTrue(rows(home).contains("清源大学秋招专场"));
            waitFor("trailer", () -> texts(row(home, 0)).contains("名企校园开放日"));

            // a tap on a grid row (two seminars each) opens the row's first seminar
            String second = texts(row(home, 2)).get(0);
            // started only peeks at the intent, so getNextStartedActivity below can still take it
            // and read its HeadInfo extra.
            clickRow(home, 2);
            waitFor("seminar screen", () -> started(main[0]) != null);
            assertEquals(second, ((HeadInfo) shadowOf(main[0]).getNextStartedActivity().getSerializableExtra("HeadInfo")).getTitle());

            SchoolActivity hot = open(host, main[0], home, R.id.ll_hot_seminar);
            waitFor("hot seminars", () -> list(root(hot)) != null && rows(list(root(hot))).contains("暑期实习招募"));
            AbsListView hotList = list(root(hot));
            // The first text of the first row is the title that the opened seminar's HeadInfo must
            // carry.
            String first = texts(row(hotList, 0)).get(0);
            clickRow(hotList, 0);
            waitFor("seminar screen", () -> started(hot) != null);
            assertEquals(first, ((HeadInfo) shadowOf(hot).getNextStartedActivity().getSerializableExtra("HeadInfo")).getTitle());
        }
    }

    @Test
    public void hotJobsCollectAndDeliverFromTheRowMenu() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity[] main = new MainActivity[1];
            AbsListView home = schoolHome(host, main);
            SchoolActivity jobs = open(host, main[0], home, R.id.ll_hot_jobs);
            waitFor("hot jobs", () -> list(root(jobs)) != null && rows(list(root(jobs))).contains("Android工程师"));
            AbsListView list = list(root(jobs));
            // Each hot job row holds its menu as child 1. In that menu, child 1 delivers and child
            // 0, used on row 1 below, toggles the favourite.
            ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(1);
            menu.getChildAt(1).performClick();
            // A deliveries table of 13 rows is taken as the one new delivery.
            waitFor("delivered", () -> host.server.store().list("deliveries").size() == 13);
            ((ViewGroup) ((ViewGroup) row(list, 1)).getChildAt(1)).getChildAt(0).performClick();
            // Here the user row is fetched again on every poll. Removing row 1's job from the
            // favourites leaves [7].
            waitFor("uncollected", () -> "[7]".equals(host.server.store().find("users", "id", 1).getAsJsonArray("favJobs").toString()));
            // showedToast matches any toast shown so far, not only the latest one.
            waitFor("the uncollect toast", () -> ShadowToast.showedToast("取消成功"));
        }
    }

    @Test
    public void hotCityOpensTheCitysJobs() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity[] main = new MainActivity[1];
            AbsListView home = schoolHome(host, main);
            SchoolActivity cities = open(host, main[0], home, R.id.ll_hot_city);
            waitFor("cities", () -> texts(root(cities)).contains("杭州"));
            clickText(root(cities), "杭州");
            waitFor("city jobs", () -> list(root(cities)) != null && rows(list(root(cities))).contains("电池研发工程师"));
            // After 杭州 is picked, the list holds only that city's jobs, so Android工程师 must be
            // gone.
            assertTrue(!rows(list(root(cities))).contains("Android工程师"));
        }
    }

    @Test
    public void dailyHotJobsMarkReadDropUninterestingCollectAndDeliver() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity[] main = new MainActivity[1];
            AbsListView home = schoolHome(host, main);
            waitFor("school tiles", () -> row(home, 0).findViewById(R.id.ll_hot_recommend) != null);
            row(home, 0).findViewById(R.id.ll_hot_recommend).performClick();
            JobRecommendActivity daily = host.next(main[0], JobRecommendActivity.class);
            ViewPager pager = (ViewPager) daily.findViewById(R.id.ultra_viewpager);
            // Once loaded, the daily pager holds 13 jobs.
            waitFor("daily jobs", () -> pager.getAdapter().getCount() == 13);
            JsonObject user = host.server.store().find("users", "id", 1);

            // Moving to page 7 makes the app send 7 as the read index, which is stored on the user
            // as hotJobIndex.
            pager.setCurrentItem(7);
            waitFor("read index", () -> user.has("hotJobIndex") && user.get("hotJobIndex").getAsInt() == 7);

            // findViewById on the pager returns the first matching button it meets. The test
            // expects that button to act on job 15, which it checks in favJobs.
            pager.findViewById(R.id.rl_collect).performClick();
            waitFor("collected", () -> user.getAsJsonArray("favJobs").toString().contains("15"));

            pager.findViewById(R.id.rl_deliver).performClick();
            waitFor("delivered", () -> host.server.store().list("deliveries").size() == 13);

            // Marking the job uninteresting takes it out of the pager, from 13 pages to 12, and
            // stores 15 under uninterested.
            pager.findViewById(R.id.rl_interest).performClick();
            waitFor("dropped", () -> pager.getAdapter().getCount() == 12);
            assertEquals("[15]", user.getAsJsonArray("uninterested").toString());
        }
    }
}

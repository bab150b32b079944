/*
 * Three Robolectric tests drive MainActivity's seminar tab, reached from the splash screen through
 * Seminars.fromStart. Rendered text is read with NativeHost.texts, and NativeHost.waitFor polls
 * until each asynchronous load shows. Where a test edits the host's server store, it does so
 * before the screen loads or before a pull, so the list reflects the change. The 3000dp-tall
 * screen lets each list lay out many rows at once; getChildAt depends on this, because a ListView
 * holds views only for rows it has laid out.
 */
package com.rendavo.app.seminar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.company.CompanyActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;


import com.rendavo.app.NativeHost;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SeminarTabTest {

    @After
    public void release() {
        // Runs after every test, failed ones included, so the VideoService that each fromStart
        // builds is destroyed before the next test builds another.
        Seminars.release();
    }

    @Test
    public void recommendTabListsSeminarsAndARowOpensTheSeminar() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Signing in before fromStart makes the app start as user 1.
            host.signIn(1);
            MainActivity main = Seminars.fromStart(host);
            // The lecturer name "吴昊" appears only once the first page of seminars has loaded.
            NativeHost.waitFor("rows", () -> NativeHost.texts(Seminars.root(main)).contains("吴昊"));
            ListView list = Seminars.list(Seminars.root(main));
            // the paid VIP seminar is pinned above the recommended ones, under the banner of the ads
            assertEquals(3, ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.ll_point_group)).getChildCount());
            // Row 1 is the pinned seminar, and its fourth text is the join count.
            assertEquals("30人", NativeHost.texts(list.getChildAt(1)).get(3));
            // getCount includes header rows. The first page gives 12 entries, and paging to the
            // end adds 4, for 16.
            assertEquals(12, list.getCount());
            pageToEnd(list);
            assertEquals(16, list.getCount());

            // getChildAt counts from the first visible row, so the list goes back to the top
            // before child 2 is taken as position 2.
            list.setSelection(0);
            NativeHost.waitFor("the top", () -> list.getFirstVisiblePosition() == 0);
            list.performItemClick(list.getChildAt(2), 2, 2);
            NativeHost.waitFor("the seminar", () -> shadowOf(main).peekNextStartedActivity() != null);
            AtyDetailActivity detail = host.next(main, AtyDetailActivity.class);
            NativeHost.waitFor("its head", () -> NativeHost.texts(Seminars.root(detail)).contains("[直播中]云启科技2027校招宣讲"));
        }
    }

    /**
     * Each poll jumps to the last entry, which can start the next page's load. Polling repeats
     * until the end-of-list text shows, so any number of pages is handled.
     */
    private static void pageToEnd(ListView list) {
        NativeHost.waitFor("the last page", () -> {
            list.setSelection(list.getCount() - 1);
            return NativeHost.texts(list).contains("没有更多活动了");
        });
    }

    @Test
    public void typeTabsListTheirSeminarsAndTheTrainingTabOpensACompany() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            // The new seminar 28 is a copy of seminar 21 with a new start time, added before the
            // app loads. Its time 20270301190000 is shown as "2027.03.01 19:00", which marks the
            // type 3 list as loaded.
            JsonObject added = host.server.store().find("seminars", "id", 21).deepCopy();
            added.addProperty("id", 28);
            added.addProperty("startTime", "20270301190000");
            host.server.store().list("seminars").add(added);
            MainActivity main = Seminars.fromStart(host);
            // The type tabs come from the server, so the test waits until "观点分享" exists before
            // tapping it.
            NativeHost.waitFor("the tabs", () -> Seminars.withText(Seminars.root(main), "观点分享") != null);

            // six of type 3, all on the first page: the list ends without asking for more
            Seminars.tapText(Seminars.root(main), "观点分享");
            NativeHost.waitFor("type 3", () -> Seminars.listTexts(Seminars.root(main)).contains("2027.03.01 19:00"));
            ListView ideas = Seminars.list(Seminars.root(main));
            assertEquals(7, ideas.getCount());
            // The end-of-list text is already shown without any paging.
            assertTrue(NativeHost.texts(ideas).contains("没有更多活动了"));

            // eleven of type 1: a second page, then a pull reloads what is shown
            Seminars.tapText(Seminars.root(main), "宣讲会");
            NativeHost.waitFor("type 1", () -> Seminars.listTexts(Seminars.root(main)).contains("2026.11.10 19:00"));
            ListView talks = Seminars.list(Seminars.root(main));
            pageToEnd(talks);
            assertEquals(12, talks.getCount());
            // Seminar 11 is changed after it is already shown, so only a reload can bring "900人"
            // into view.
            host.server.store().find("seminars", "id", 11).addProperty("joinAmt", 900);
            // what the pull-to-refresh frame calls when released (its animation needs drawing)
            LoadingPage page = (LoadingPage) talks.getParent().getParent();
            page.onRefreshBegin(page);
            NativeHost.waitFor("the pull", () -> NativeHost.texts(talks).contains("900人"));

            Seminars.tapText(Seminars.root(main), "培训机构");
            NativeHost.waitFor("companies", () -> Seminars.listTexts(Seminars.root(main)).contains("星河职业教育科技有限公司"));
            ListView companies = Seminars.list(Seminars.root(main));
            // Position 0 and id 0 are passed as a real tap would pass them, and CompanyActivity
            // opens.
            companies.performItemClick(companies.getChildAt(0), 0, 0);
            NativeHost.waitFor("the company", () -> shadowOf(main).peekNextStartedActivity() != null);
            CompanyActivity company = host.next(main, CompanyActivity.class);
            NativeHost.waitFor("its seminars", () -> NativeHost.texts(Seminars.root(company)).contains("从程序员到技术管理者"));
            // The company screen's first text is the short name, not the full registered name
            // listed in the tab.
            assertEquals("星河教育", NativeHost.texts(Seminars.root(company)).get(0));
        }
    }

    @Test
    public void aSeminarOpensOnlyForASignedInUserWithCompleteInfo() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // No signIn here, so the first ToAtyDetail redirects to LoginActivity.
            MainActivity main = Seminars.fromStart(host);
            IntentUtils.ToAtyDetail(1);
            // getNextStartedActivity removes the intent it returns, so the check below reads the
            // intent from the second call.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            host.signIn(1);
            // Signed in but with basic info marked incomplete, the app still goes to
            // LoginActivity, this time with index 0 and Recruit_Status 2.
            AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), false);
            IntentUtils.ToAtyDetail(1);
            android.content.Intent complete = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), complete.getComponent().getClassName());
            assertEquals(0, complete.getIntExtra("index", -1));
            assertEquals(2, complete.getIntExtra("Recruit_Status", -1));

            AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), true);
            AtyDetailActivity detail = Seminars.open(host, main, 1);
            NativeHost.waitFor("its head", () -> NativeHost.texts(Seminars.root(detail)).contains("[直播中]云启科技2027校招宣讲"));
        }
    }
}

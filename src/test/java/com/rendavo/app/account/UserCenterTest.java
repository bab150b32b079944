/*
 * Robolectric tests of the user-centre tab of MainActivity, run against a NativeHost that provides
 * a local server with a JSON store and sign-in. The signed-in test seeds the store, signs in,
 * starts the activity and waits for the tab to fill from the server. It then clicks each entry and
 * checks which activity the click started. The signed-out test starts without signing in and
 * expects the entries to lead to LoginActivity instead.
 */
package com.rendavo.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.job.JobRecommendActivity;
import com.rendavo.app.ui.activity.usercenter.BasicInfoActivity;
import com.rendavo.app.ui.activity.usercenter.DeliveryNoteActivity;
import com.rendavo.app.ui.activity.usercenter.InviteTalentNoteActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.activity.usercenter.SystemSettingActivity;
import com.rendavo.app.ui.activity.usercenter.VIPSeminarActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void signedInTheTabShowsTheUserAndItsEntriesOpenTheirScreens() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // A student (the daily recommendation is for students) who has bought a VIP seminar.
            JsonArray bought = new JsonArray();
            // The store is changed before signIn and start, so the tab's first load already sees
            // user 4 with id 1 in its "bought" array.
            bought.add(1);
            host.server.store().find("users", "id", 4).add("bought", bought);
            host.signIn(4);
            MainActivity main = host.start(MainActivity.class);
            View tab = Screens.userCentre(main);
            // The tab's data arrives asynchronously from the local server, so asserting right
            // after start would see an empty tab.
            NativeHost.waitFor("the user", () -> NativeHost.texts(tab).contains("刘洋"));
            NativeHost.waitFor("the recommendation", () -> tab.findViewById(R.id.rl_recommend).isShown());

            List<String> texts = NativeHost.texts(tab);
            assertTrue(texts.toString(), texts.containsAll(List.of("刘洋", "清源大学", "学生", "VIP活动")));
            // Counts the stored jobs that carry a "hot" key. The tab must show that count over
            // itself, for example "3/3" when three jobs have it.
            int hot = 0;
            for (JsonElement job : host.server.store().list("jobs")) hot += job.getAsJsonObject().has("hot") ? 1 : 0;
            assertTrue(texts.toString(), texts.contains(hot + "/" + hot));
            // Each assertOpens takes the next queued start, so these checks must run one click at
            // a time, in this order.
            assertOpens(main, R.id.cl_basinfo, BasicInfoActivity.class);
            assertOpens(main, R.id.cl_myresume, ResumeActivity.class);
            assertOpens(main, R.id.cl_diliverrecode, DeliveryNoteActivity.class);
            assertOpens(main, R.id.cl_invitetalent, InviteTalentNoteActivity.class);
            assertOpens(main, R.id.cl_vipseminars, VIPSeminarActivity.class);
            assertOpens(main, R.id.rl_recommend, JobRecommendActivity.class);
            assertOpens(main, R.id.cl_systemsetting, SystemSettingActivity.class);
        }
    }

    @Test
    public void signedOutTheEntriesLeadToLogin() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.start(MainActivity.class);
            View tab = Screens.userCentre(main);

            // Signed out, the recommendation row stays hidden, so it is not among the entries
            // checked below.
            assertFalse(tab.findViewById(R.id.rl_recommend).isShown());
            assertOpens(main, R.id.cl_basinfo, LoginActivity.class);
            assertOpens(main, R.id.cl_myresume, LoginActivity.class);
            assertOpens(main, R.id.cl_diliverrecode, LoginActivity.class);
            assertOpens(main, R.id.cl_invitetalent, LoginActivity.class);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call compares only the screen
     * that its own click started. If the click starts nothing, the null intent makes getComponent
     * throw and the test fails.
     */
    private static void assertOpens(MainActivity main, int entry, Class<?> screen) {
        main.findViewById(entry).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

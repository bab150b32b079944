/*
 * Checks the invitation records of user 1: rejecting one with a reason, accepting one, the rule
 * that a rejection needs a reason, and the status tabs. invitation adds a pending entry to the
 * server store and returns that same object, so the tests read its inviteStatus and reason fields
 * to see the result of a screen's action. The list and screen helpers come from DeliveryTest,
 * while title and count read the jobs and invitations held in the store.
 */
package com.rendavo.app.records;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.records.DeliveryTest.fromUserCentre;
import static com.rendavo.app.records.DeliveryTest.listOf;
import static com.rendavo.app.records.DeliveryTest.rows;
import static com.rendavo.app.records.DeliveryTest.started;
import static com.rendavo.app.records.DeliveryTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.usercenter.InviteTalentDetailActivity;
import com.rendavo.app.ui.activity.usercenter.InviteTalentNoteActivity;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.factory.InviteTalentFragmentFactory;
import com.rendavo.app.util.IntentUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void aRejectedInvitationLeavesThePendingListWithItsReason() throws Exception {
        try (NativeHost host = new NativeHost()) {
            JsonObject added = invitation(host, 13, 9);
            MainActivity main = host.signIn(1).start(MainActivity.class);
            InviteTalentNoteActivity note = fromUserCentre(host, main, R.id.cl_invitetalent, InviteTalentNoteActivity.class);
            ListView list = listOf(InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_ALL));
            // The added invitation is the first row, and that row shows the title of its job from
            // the store.
            assertTrue(texts(list.getChildAt(0)).contains(title(host, 9)));
            list.performItemClick(list.getChildAt(0), 0, 0);
            InviteTalentDetailActivity detail = started(host, note, InviteTalentDetailActivity.class);
            assertTrue(texts(detail.getWindow().getDecorView()).contains(title(host, 9)));

            detail.findViewById(R.id.tv_nointerest).performClick();
            waitFor("reasons", () -> detail.findViewById(R.id.lv_list) != null);
            ListView reasons = (ListView) detail.findViewById(R.id.lv_list);
            // Picks the first reason; the reject below then stores that row's first text as
            // rejectReason.
            reasons.performItemClick(reasons.getChildAt(0), 0, 0);
            detail.findViewById(R.id.bt_commit).performClick();
            // Status 5 is the value a rejected invitation reaches, and it is the same value
            // aRejectNeedsAReason waits for.
            waitFor("rejected", () -> added.get("inviteStatus").getAsInt() == 5);
            assertEquals(texts(reasons.getChildAt(0)).get(0), added.get("rejectReason").getAsString());
            waitFor("detail closed", detail::isFinishing);
            // Once the detail closes, the rejected invitation drops out of the list, so its job
            // title is no longer shown.
            waitFor("list refreshed", () -> !texts(list).contains(title(host, 9)));
        }
    }

    @Test
    public void acceptingAnInvitationMarksItInterestedAndDeliversTheResume() throws Exception {
        try (NativeHost host = new NativeHost()) {
            JsonObject added = invitation(host, 13, 15);
            MainActivity main = host.signIn(1).start(MainActivity.class);
            IntentUtils.ToInviteJobDetail("13", 1);
            InviteTalentDetailActivity detail = started(host, main, InviteTalentDetailActivity.class);
            detail.findViewById(R.id.tv_deliver).performClick();
            // Confirms the dialog that the deliver button opens.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            // Acceptance sets inviteStatus to 2. Afterwards the deliver button gives way to the
            // delivered-résumé row.
            waitFor("accepted", () -> added.get("inviteStatus").getAsInt() == 2);
            waitFor("shown accepted", () -> detail.findViewById(R.id.rl_postresume).isShown());
            assertFalse(detail.findViewById(R.id.tv_deliver).isShown());
            com.google.gson.JsonArray deliveries = host.server.store().list("deliveries");
            // The newest delivery in the store is for the invited job 15, so accepting also
            // delivers the résumé.
            assertEquals(15, deliveries.get(deliveries.size() - 1).getAsJsonObject().get("jobId").getAsInt());
        }
    }

    @Test
    public void aRejectNeedsAReason() throws Exception {
        try (NativeHost host = new NativeHost()) {
            JsonObject added = invitation(host, 13, 9);
            MainActivity main = host.signIn(1).start(MainActivity.class);
            IntentUtils.ToInviteJobDetail("13", 1);
            InviteTalentDetailActivity detail = started(host, main, InviteTalentDetailActivity.class);
            detail.findViewById(R.id.tv_nointerest).performClick();
            waitFor("reasons", () -> detail.findViewById(R.id.lv_list) != null);
            // Committing with no reason picked shows the reason tip and leaves the invitation
            // pending.
            detail.findViewById(R.id.bt_commit).performClick();
            assertEquals(detail.getString(R.string.invite__reject_reasontips), ShadowToast.getTextOfLatestToast());

            ListView reasons = (ListView) detail.findViewById(R.id.lv_list);
            // The last reason is the one that asks for typed text; with five reasons this is index
            // 4.
            int other = reasons.getAdapter().getCount() - 1;
            reasons.performItemClick(reasons.getChildAt(other), other, other);
            detail.findViewById(R.id.bt_commit).performClick();
            assertEquals(detail.getString(R.string.invite__reject_reasonothertips), ShadowToast.getTextOfLatestToast());
            // Status 1 is still pending, so neither refused commit changed the invitation.
            assertEquals(1, added.get("inviteStatus").getAsInt());

            ((EditText) detail.findViewById(R.id.et_search_content)).setText("已有offer");
            detail.findViewById(R.id.bt_commit).performClick();
            waitFor("rejected", () -> added.get("inviteStatus").getAsInt() == 5);
            assertEquals("已有offer", added.get("rejectOtherReason").getAsString());
        }
    }

    @Test
    public void statusTabsListTheInvitationsOfTheirStatus() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            InviteTalentNoteActivity note = fromUserCentre(host, main, R.id.cl_invitetalent, InviteTalentNoteActivity.class);
            // The all tab is expected to hold exactly the invitations with status 1.
            assertEquals(count(host, 1), rows(listOf(InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_ALL))));
            tab(note, "感兴趣");
            // The interested tab takes statuses 2, 3, 4 and 7 together.
            assertEquals(count(host, 2, 3, 4, 7), rows(listOf(InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_INTERESTED))));
            tab(note, "已过期");
            assertEquals(count(host, 6), rows(listOf(InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_DATEOUT))));
        }
    }

    /** A pending invitation of user 1 to the job, added to the server's store. */
    static JsonObject invitation(NativeHost host, int id, int jobId) {
        JsonObject x = new JsonObject();
        x.addProperty("inviteId", id);
        x.addProperty("userId", 1);
        x.addProperty("jobId", jobId);
        x.addProperty("inviteStatus", 1);
        x.addProperty("createTime", "20261216100000");
        // The object itself is added to the stored list, so later reads through x see any change
        // made to that stored element.
        host.server.store().list("invitations").add(x);
        return x;
    }

    static String title(NativeHost host, int jobId) {
        // Returns the jobTitle of the stored job with the given jobId.
        return host.server.store().find("jobs", "jobId", jobId).get("jobTitle").getAsString();
    }

    /** Invitations of user 1 in one of the statuses. */
    static int count(NativeHost host, int... statuses) {
        int n = 0;
        for (JsonElement e : host.server.store().list("invitations")) {
            JsonObject x = e.getAsJsonObject();
            // A status repeated in the arguments counts its invitations twice, and with no
            // statuses the result is 0.
            for (int st : statuses) if (x.get("userId").getAsInt() == 1 && x.get("inviteStatus").getAsInt() == st) n++;
        }
        return n;
    }
}

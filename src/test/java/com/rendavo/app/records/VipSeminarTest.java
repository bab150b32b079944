/*
 * Checks the VIP seminar entry of the user centre. Once user 1 has bought seminar 14, the entry
 * lists the seminar and opens its detail; without a purchase the entry is hidden. The purchase is
 * made by adding the id to the user's bought array in the store before signing in.
 */
package com.rendavo.app.records;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.records.DeliveryTest.fromUserCentre;
import static com.rendavo.app.records.DeliveryTest.listOf;
import static com.rendavo.app.records.DeliveryTest.startedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonPrimitive;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.activity.usercenter.VIPSeminarActivity;
import com.rendavo.app.ui.fragment.usercenter.vipseminar.factory.VIPSeminarFragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipSeminarTest {

    @Test
    public void boughtSeminarsAreListedUnderTheVipEntryAndOpen() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // The id is added before signIn and start, so the purchase is already in the store
            // before any screen reads it.
            host.server.store().find("users", "id", 1).getAsJsonArray("bought").add(new JsonPrimitive(14));
            MainActivity main = host.signIn(1).start(MainActivity.class);
            VIPSeminarActivity vip = fromUserCentre(host, main, R.id.cl_vipseminars, VIPSeminarActivity.class);
            ListView list = listOf(VIPSeminarFragmentFactory.createFragment(VIPSeminarFragmentFactory.TAB_VIP));
            // The adapter holds two items for the one bought seminar.
            assertEquals(2, list.getAdapter().getCount());
            assertTrue(texts(list).contains("安和便携监护仪"));

            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent opened = startedIntent(vip);
            assertEquals(AtyDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The detail intent carries the seminar as a serialized HeadInfo whose id is the
            // bought 14.
            assertEquals(Integer.valueOf(14), ((HeadInfo) opened.getSerializableExtra("HeadInfo")).getId());
        }
    }

    @Test
    public void theVipEntryShowsOnlyOnceTheUserHasBought() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            main.findViewById(R.id.ll_menuitem4).performClick();
            // Waits for the user centre to show the signed-in user's name before checking the
            // entry.
            waitFor("user centre", () -> texts(main.getWindow().getDecorView()).contains("张伟"));
            // With nothing bought, the entry exists but is not shown.
            assertFalse(main.findViewById(R.id.cl_vipseminars).isShown());
        }
    }
}

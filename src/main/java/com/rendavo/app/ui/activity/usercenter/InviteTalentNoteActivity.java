/*
 * Hosts the invitation list and keeps it up to date. onCreate adds InviteTalentListFragment, held
 * in mListFragment, and registers mRefreshReceiver for "ACTION_REFRESH", which calls the list's
 * refresh. InviteTalentDetailActivity sends that broadcast after an invite is accepted.
 * switchFragment(0) pushes RejectFragment with the caller's bundle, and other indexes do nothing.
 * onDestroy unregisters the receiver that onCreate registered.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.InviteTalentListFragment;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.RejectFragment;

/**
 * 人才邀请: InviteTalentListFragment; switchFragment(0) opens 不感兴趣 (RejectFragment) on top.
 * "ACTION_REFRESH" (sent after a reject) reloads the current tab.
 */
public class InviteTalentNoteActivity extends BaseActivity {
    private InviteTalentListFragment mListFragment;

    /**
     * Calls mListFragment directly, which works because onCreate sets that field before it
     * registers the receiver.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mListFragment.refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mListFragment = new InviteTalentListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, mListFragment).commit();
        // API 33 added the export flag for receivers registered at runtime. NOT_EXPORTED means
        // other apps' broadcasts cannot reach this receiver, while this app's own broadcasts still
        // do.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mRefreshReceiver, new IntentFilter("ACTION_REFRESH"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Releases before API 33 take no export flag.
            registerReceiver(mRefreshReceiver, new IntentFilter("ACTION_REFRESH"));
        }
    }

    public void switchFragment(int index, Bundle bundle) {
        if (index == 0) {
            RejectFragment fragment = new RejectFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            transaction.add(R.id.fl_fragment, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. A receiver left registered would keep the
        // destroyed activity reachable.
        unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}

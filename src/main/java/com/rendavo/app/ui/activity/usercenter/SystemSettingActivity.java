/*
 * Hosts the settings screen. On a fresh start SystemSettingFragment fills the container, and
 * switchFragment(0 or 1) pushes the feedback or about-us page on top, onto the back stack with
 * slide animations. The pushed pages get no arguments, and any other index does nothing.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.usercenter.systemsetting.AboutUsFragment;
import com.rendavo.app.ui.fragment.usercenter.systemsetting.FeedBackFragment;
import com.rendavo.app.ui.fragment.usercenter.systemsetting.SystemSettingFragment;

/**
 * 设置: SystemSettingFragment; switchFragment opens 0 意见反馈 or 1 关于我们 on top.
 */
public class SystemSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Skipped after recreation, when the fragment manager restores the page by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new SystemSettingFragment()).commit();
        }
    }

    public void switchFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new FeedBackFragment();
                break;
            case 1:
                fragment = new AboutUsFragment();
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            // add keeps SystemSettingFragment under the new page, so Back shows it again as it
            // was.
            transaction.add(R.id.fl_fragment, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        // The slide-out is set after super.finish, so closing the screen looks the same as popping
        // a page.
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}

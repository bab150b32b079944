/*
 * Hosts the basic-info screen. onCreate places BasicInfoFragment in the shared container, and
 * switchFragment swaps in one of two edit pages, passing the caller's bundle as that page's
 * arguments. Any index other than 0 or 1 leaves the screen unchanged. Edit pages go on the back
 * stack, so Back restores BasicInfoFragment before finish plays its slide-out.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.common.EditFragmentWhiteFragment;
import com.rendavo.app.ui.fragment.usercenter.basicInfo.BasicInfoFragment;
import com.rendavo.app.ui.fragment.usercenter.basicInfo.EnglishInfoFragment;

/**
 * 基本信息: BasicInfoFragment; switchFragment opens 0 the one-field editor (requestcode, title,
 * content, hint) or 1 英语水平 on top.
 */
public class BasicInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing page, and adding another one would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new BasicInfoFragment()).commit();
        }
    }

    public void switchFragment(int index, Bundle bundle) {
        Fragment fragment = null;
        // Any index other than 0 or 1 leaves fragment null, and nothing is shown.
        switch (index) {
            case 0:
                fragment = new EditFragmentWhiteFragment();
                break;
            case 1:
                fragment = new EnglishInfoFragment();
                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            // replace: BasicInfoFragment loads in onStart, so it shows the saved value on return.
            transaction.replace(R.id.fl_fragment, fragment);
            // Recording the replace lets Back undo it, which brings BasicInfoFragment back into
            // the container.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}

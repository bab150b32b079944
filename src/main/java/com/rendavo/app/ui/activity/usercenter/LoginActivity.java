/*
 * Hosts the login flow in one container. onCreate shows LoginFragment unless the launch extras
 * carry "index". In that case createFragment picks the page and the full extras become its
 * arguments. switchFragment pushes further pages the same way, onto the back stack with slide
 * animations. createFragment never returns null, because any index it does not know falls back to
 * LoginFragment.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.usercenter.login.BindFragment;
import com.rendavo.app.ui.fragment.usercenter.login.ConsummateBaseInfoFragment;
import com.rendavo.app.ui.fragment.usercenter.login.ConsummateSchoolFragment;
import com.rendavo.app.ui.fragment.usercenter.login.ForgetPassFragment;
import com.rendavo.app.ui.fragment.usercenter.login.IdentitySelectionFragment;
import com.rendavo.app.ui.fragment.usercenter.login.LoginFragment;

/**
 * 登录: LoginFragment when the extras carry no index, otherwise the page of that index.
 * 0 and 4 both mean 完善基本信息 (callers use either), 1 找回密码, 2 绑定, 3 身份选择, 5 完善求职意向.
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Bundle bundle = getIntent().getExtras();
        Fragment fragment;
        // containsKey is checked because getInt reads a missing key as 0, and 0 would open 完善基本信息
        // instead of the login page.
        if (bundle == null || !bundle.containsKey("index")) {
            fragment = new LoginFragment();
        } else {
            fragment = createFragment(bundle.getInt("index"));
            // No null check is needed here, because createFragment always returns a fragment.
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new ForgetPassFragment();
            case 2:
                return new BindFragment();
            case 3:
                return new IdentitySelectionFragment();
            case 0:
            case 4:
                return new ConsummateBaseInfoFragment();
            case 5:
                return new ConsummateSchoolFragment();
            // For example, index 6 or -1 ends up here and opens the login page.
            default:
                return new LoginFragment();
        }
    }

    public void switchFragment(int index, Bundle bundle) {
        Fragment fragment = createFragment(index);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out);
        // add, not replace: the page below stays and shows again on Back.
        transaction.add(R.id.fl_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}

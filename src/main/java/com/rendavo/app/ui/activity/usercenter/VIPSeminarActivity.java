package com.rendavo.app.ui.activity.usercenter;

import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.usercenter.vipseminar.VIPSeminarListFragment;

/**
 * VIP活动 (the user centre's cl_vipseminars entry): shows VIPSeminarListFragment.
 */
public class VIPSeminarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new VIPSeminarListFragment()).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}

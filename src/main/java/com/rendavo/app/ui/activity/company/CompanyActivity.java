/*
 * Hosts the training company detail fragment, passes it the launching intent's extras unchanged,
 * and slides out with a left-to-right animation when finishing.
 */
package com.rendavo.app.ui.activity.company;

import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.company.TrainCompanyDetailFragment;

/**
 * 培训公司详情: shows TrainCompanyDetailFragment with the extras IntentUtils.ToTrainDetail puts.
 */
public class CompanyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        TrainCompanyDetailFragment fragment = new TrainCompanyDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy; the new instance then goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}

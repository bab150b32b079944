/*
 * Hosts the daily recommended jobs fragment with the intent's extras as its arguments, and plays a
 * slide-out animation on finish.
 */
package com.rendavo.app.ui.activity.job;

import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.job.JobRecommandFragment;

/**
 * 每日热推: shows JobRecommandFragment.
 */
public class JobRecommendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        JobRecommandFragment fragment = new JobRecommandFragment();
        fragment.setArguments(getIntent().getExtras());
        // Adds the fragment only on first creation, since after recreation the restored fragment
        // is already attached.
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

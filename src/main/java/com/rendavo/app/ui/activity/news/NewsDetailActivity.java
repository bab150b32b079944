/*
 * Hosts the news detail fragment, hands it the intent's extras, and plays a slide-out transition
 * whenever the screen finishes.
 */
package com.rendavo.app.ui.activity.news;

import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.news.detail.NewsDetailFragment;

/**
 * 资讯详情: shows NewsDetailFragment with the extras (info = NewsDetailInfo).
 */
public class NewsDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        // Skipped after recreation because the fragment manager already restores the previous
        // fragment into fl_fragment.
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

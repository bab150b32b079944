/*
 * Shows the news section as a tabbed pager with a search bar above it. Tab titles come from the
 * collection_tab_names string array, and NewsFragmentFactory supplies the page for each position.
 * Selecting a page calls show on the fragment the factory returns for that index. The search field
 * in the bar does not take input here; tapping it opens NewsSearchActivity. contentView must be
 * inflated before initViewPager and initbar, since both look up views in it.
 */
package com.rendavo.app.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.news.NewsSearchActivity;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.news.factory.NewsFragmentFactory;
import com.rendavo.app.ui.holder.news.NewsSearchHolder;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

@Instrumented
public class NewsFragment extends Fragment {

    private View contentView;
    private MainPagerAdapter mAdapter;

    private FrameLayout fl_bar, fl_search;

    private PagerTab mPagerTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Both setup methods below look up their views inside contentView, so it is inflated
        // first.
        contentView = UIUtils.inflate(R.layout.fragment_news_main);
        fl_bar = (FrameLayout) contentView.findViewById(R.id.fl_bar);
        fl_search = (FrameLayout) contentView.findViewById(R.id.fl_search);
        initViewPager();
        initbar();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 设置工具栏
     */
    private void initbar() {
        // NewsSearchHolder supplies the bar layout that contains the search field.
        NewsSearchHolder newsSearchHolder = new NewsSearchHolder();
        View barRootView = newsSearchHolder.getRootView();
        EditText et_news_search = (EditText) barRootView.findViewById(R.id.et_news_search);
        // With focus turned off, a tap on the field does not place a cursor or open the keyboard
        // and goes only to the click listener below.
        et_news_search.setFocusable(false);
        fl_bar.addView(barRootView);
        et_news_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
            }
        });
    }

    private void finish(){
        getActivity().finish();
    }

    /**
     * Attaches the adapter to the pager, then links the tab strip to that pager and gives the
     * strip the page listener.
     */
    public void initViewPager() {
        //调用界面，初始化数据
        ViewPager mPager = (ViewPager) contentView.findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPagerTabs = (PagerTab) contentView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            // Uses the same factory call as getItem for that index and calls show on the fragment
            // it returns.
            BaseViewpagerFragment fragment = NewsFragmentFactory.createFragment(index);
            fragment.show();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Tab count and titles come from the string array, read once when the adapter is created. Any
     * position passed to getPageTitle or getItem is below its length.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        //初始化数据
        private String[] mTabTitle = UIUtils.getStringArray(R.array.collection_tab_names);

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The factory receives only the tab position, so tab order in the array must match the
            // factory's page order.
            return NewsFragmentFactory.createFragment(position);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Hosts the VIP seminar tabs under a title bar: onCreateView takes the bar layout from the
 * superclass, inserts the content layout and then wires a ViewPager to a PagerTab strip. Pages
 * come from VIPSeminarFragmentFactory, which returns one cached fragment per position, so the
 * adapter and the page-change listener work on the same instance; selecting a tab calls show() on
 * it.
 */
package com.rendavo.app.ui.fragment.usercenter.vipseminar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.vipseminar.factory.VIPSeminarFragmentFactory;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

public class VIPSeminarListFragment extends BaseBarFragment {
    private View contentView;
    private BarHolder barHolder;
    private MainPagerAdapter mAdapter;
    private PagerTab mPagerTabs;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        // initViewPager searches mRootView for the pager and tabs, so it runs only after the bar
        // and content view are in place.
        contentView = UIUtils.inflate(R.layout.fragment_uc_vip_main);
        setContview(contentView);
        initViewPager();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setBar() {
        // Shows only the back button and title; the back action finishes the whole hosting
        // activity rather than just this fragment.
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.vipseminar_note));
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
    }

    private void finish() {
        getActivity().finish();
    }

    /**
     * 初始化VIewPager
     */
    public void initViewPager() {
        /**
         * 初始化ViewPager,设置PagerTab
         */
        ViewPager mPager = (ViewPager) mRootView.findViewById(R.id.pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPagerTabs = (PagerTab) mRootView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        // 设置ViewPager改变事件
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nothing to do
        }
        @Override
        public void onPageSelected(int position) {
            // 选中某个page时显示对应的fragment
            BaseViewpagerFragment fragment = VIPSeminarFragmentFactory.createFragment(position);
            fragment.show();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // nothing to do
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        private String[] mTabTitle;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            // Tab titles come from a string array, and its length fixes the number of pages.
            mTabTitle = UIUtils.getStringArray(R.array.vipseminar_tab_names);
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
            // Delegates to the factory, so revisiting a position reuses the cached fragment.
            BaseViewpagerFragment fragment = VIPSeminarFragmentFactory
                    .createFragment(position);
            return fragment;
        }
    }
}

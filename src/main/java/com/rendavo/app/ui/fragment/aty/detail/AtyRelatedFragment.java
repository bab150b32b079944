/*
 * Hosts a tab strip and a ViewPager with one page per title in the aty_related_tab_names array;
 * AryDetailRelatedFragmentFactory builds each page from this fragment's arguments bundle.
 * initViewPager, run from onCreateView, attaches the adapter and a page-change listener that
 * records the selected index and calls show() on the factory's fragment for that position. When
 * the seminar status in HeadInfo is 2, the second tab is selected after a 100 ms post. The hidden,
 * pause, resume and visibility callbacks also notify VdsAgent.
 */
package com.rendavo.app.ui.fragment.aty.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.aty.detail.factory.AryDetailRelatedFragmentFactory;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

@Instrumented
public class AtyRelatedFragment extends Fragment {
    private View contentView;
    private ViewPager mPager;
    private PagerTab mPagerTabs;
    private MainPagerAdapter mAdapter;
    /**
     * Arguments shared by every page; initViewPager sets it, and getItem and onPageSelected read
     * it.
     */
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = UIUtils.inflate(R.layout.fragment_uc_delivery_main);
        initViewPager();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void finish() {
        getActivity().finish();
    }

    /***
     * 初始化ViewPager和标签，活动状态为2时切换到第二页
     */
    public void initViewPager() {
        mPager = (ViewPager) contentView.findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPagerTabs = (PagerTab) contentView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        myOnPageChangeListener = new MyOnPageChangeListener();
        mPagerTabs.setOnPageChangeListener(myOnPageChangeListener);
        bundle = getArguments();
        HeadInfo mheadInfo = (HeadInfo) bundle.getSerializable("HeadInfo");
        // The arguments must hold a HeadInfo; status 2 selects index 1, which is the second page.
        if (mheadInfo.getSeminarStatus() == 2) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPager.setCurrentItem(1);
                }
            }, 100);

        }
    }

    public MyOnPageChangeListener myOnPageChangeListener;
    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * The number of titles sets the page count, so the array and the factory's positions must
         * agree.
         */
        private String[] mTabTitle = UIUtils.getStringArray(R.array.aty_related_tab_names);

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
        public Fragment getItem(int i) {
            return AryDetailRelatedFragmentFactory.createFragment(i, bundle);
        }
    }

    /***
     * ViewPager切换监听方法
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 and is updated only by onPageSelected.
         */
        public int index = 0;

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(final int i) {
            index = i;
            final BaseViewpagerFragment detailFragment = AryDetailRelatedFragmentFactory.createFragment(i, bundle);
            detailFragment.show();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Works only after initViewPager has created the listener; before onCreateView this throws a
     * NullPointerException.
     */
    public int getCurrentIndex() {
        return myOnPageChangeListener.index;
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

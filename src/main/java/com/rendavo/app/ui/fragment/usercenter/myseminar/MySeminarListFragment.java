/*
 * Builds a screen made of a title bar with a back button over a ViewPager whose tabs come from a
 * string array. onCreateView lets the base class build the root, adds the inflated content into
 * it, and then wires the pager, its adapter and the PagerTab. Each tab's fragment comes from
 * MySeminarFragmentFactory, both when the adapter creates pages and when a page is selected, at
 * which point show is called on it.
 */
package com.rendavo.app.ui.fragment.usercenter.myseminar;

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
import com.rendavo.app.ui.fragment.usercenter.myseminar.factory.MySeminarFragmentFactory;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

public class MySeminarListFragment extends BaseBarFragment {
    private View mRootView;
    private BarHolder barHolder;
    private PagerTab mPagerTabs;
    private MainPagerAdapter mAdapter;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView=super.onCreateView(inflater,container,savedInstanceState);
        {
            barHolder=getBar();
            contentView = UIUtils.inflate(R.layout.fragment_uc_myseminar_main);
            // The content layout must be attached to the root here, before initViewPager runs,
            // because the pager and tabs are looked up in mRootView.
            setContview(contentView);
        }

        initViewPager();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setBar() {
        // The bar shows only the back button and title; pressing back finishes the hosting
        // activity rather than popping this fragment.
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.myseminar_note));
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

    public void initViewPager(){
        ViewPager mPager = (ViewPager)mRootView.findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // 将该对象传递给ViewPagerIndicator
        mPagerTabs=(PagerTab)mRootView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 适配器adapter
     *
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        //标题列表
        private String[] mTabTitle = UIUtils.getStringArray(R.array.myseminar_tab_names);

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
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
            // The page position is passed straight through as the factory's index, the same index
            // onPageSelected uses.
            return MySeminarFragmentFactory.createFragment(position);
        }
    }



    /**
     * ViewPager的onPageSelected监听方法
     *
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // The fragment for the selected index is requested from the factory again, as in
            // getItem, and show is called on it every time its tab is selected.
            BaseViewpagerFragment fragment = MySeminarFragmentFactory.createFragment(index);
            fragment.show();
        }
    }

}

/*
 * Builds the "my collections" screen: a bar with a back button and a title sits above a pager with
 * a tab strip. onCreateView lets the base class create the root view and puts the collection
 * layout into it. It then wires the pager and tabs, which initViewPager looks up inside that root.
 * Each tab title comes from a string array and each page fragment from CollectionFragmentFactory,
 * and selecting a tab calls show on the factory's fragment for that position.
 */
package com.rendavo.app.ui.fragment.usercenter.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.collection.factory.CollectionFragmentFactory;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

/**
 * 我的收藏frag
 */
public class CollectionFragment extends BaseBarFragment {

    private BarHolder barHolder;

    private PagerTab mPagerTabs;

    private MainPagerAdapter mAdapter;
    private View contentView;
    private View mRootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is kept in mRootView because initViewPager looks up the pager and the tabs
        // in it, after setContview has added the content layout.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_collection_main);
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
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("我的收藏");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        TextView tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        tv_bar_operate.setVisibility(View.VISIBLE);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        // Back finishes the whole hosting activity rather than popping a fragment.
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
    }

    private void finish() {
        getActivity().finish();
    }



    public void initViewPager(){
        ViewPager mPager;

        mPager = (ViewPager) mRootView.findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);

        mPagerTabs = (PagerTab) mRootView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // On each selection the factory is asked again for the fragment at that index, and
            // show is called on what it returns.
            BaseViewpagerFragment fragment = CollectionFragmentFactory.createFragment(position);
            fragment.show();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        private String[] mTabTitle ;

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Titles are read once, and their count sets the number of pages, so the string array
            // and the factory must cover the same indexes.
            mTabTitle = UIUtils.getStringArray(R.array.collection_tab_names);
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
            return CollectionFragmentFactory.createFragment(position);
        }
    }
}

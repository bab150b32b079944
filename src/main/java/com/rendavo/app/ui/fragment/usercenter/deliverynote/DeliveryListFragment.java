/*
 * Shows the user's delivery records as a tabbed pager under the fragment's title bar. onCreateView
 * builds the base bar layout, places the content layout into it and then wires the pager. The
 * pager's adapter takes its titles from a string array and its pages from DeliveryFragmentFactory.
 * The PagerTab is bound to the pager, and its page-change listener calls show() on the fragment
 * for the newly selected position. The factory caches one instance per position, so the fragment
 * the listener shows is the same one the adapter gave the pager.
 */
package com.rendavo.app.ui.fragment.usercenter.deliverynote;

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
import com.rendavo.app.ui.fragment.usercenter.deliverynote.factory.DeliveryFragmentFactory;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

/**
 * 我的投递fragment
 */

public class DeliveryListFragment extends BaseBarFragment {
    private PagerTab mPagerTabs;
    private MainPagerAdapter mAdapter;
    private View contentView;
    private BarHolder barHolder;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the base class builds the root that holds the bar, setContview places
        // contentView into it, and only then can initViewPager find the pager and tabs by
        // searching mRootView.
        mRootView = super.onCreateView(inflater,container,savedInstanceState);
        barHolder = getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_delivery_main);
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
        // The bar shows only a back button and the title; the operate button is hidden.
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.delivery_note));
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // Back closes the whole host activity, not just this fragment.
                finish();
            }
        });
    }

    private void finish() {
        getActivity().finish();
    }

    public void initViewPager(){
        ViewPager mPager = (ViewPager) mRootView.findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPagerTabs = (PagerTab) mRootView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        private String[] mTabTitle;

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The length of delivery_tab_names fixes getCount, and so the positions getItem is
            // asked for. With three titles these are 0 to 2, which are the factory's three tab
            // constants.
            mTabTitle = UIUtils.getStringArray(R.array.delivery_tab_names);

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
            // The fragment comes from the factory's cache, so repeated calls for a position return
            // one instance rather than a new fragment each time.
            BaseViewpagerFragment fragment = DeliveryFragmentFactory.createFragment(position);
            return fragment;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // The selected index is looked up in the same factory cache, so show() reaches the
            // page already in the pager. For example, selecting index 2 shows the cached
            // DeliveryNotSuitFragment.
            BaseViewpagerFragment fragment = DeliveryFragmentFactory.createFragment(index);
            fragment.show();
        }
    }

}

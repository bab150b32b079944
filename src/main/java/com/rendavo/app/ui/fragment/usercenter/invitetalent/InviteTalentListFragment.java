/*
 * Hosts the invitation screen: a title bar with a back button over a ViewPager whose tabs are
 * named from the invite_tab_names array and filled by InviteTalentFragmentFactory. onCreateView
 * builds the bar, inserts the content layout and then connects the pager to the tab strip.
 * Selecting a tab asks the factory for that position's fragment and calls show() on it, and
 * refresh() forwards to the refresh of the fragment under the current tab.
 */
package com.rendavo.app.ui.fragment.usercenter.invitetalent;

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
import com.rendavo.app.ui.fragment.usercenter.invitetalent.factory.InviteTalentFragmentFactory;
import com.rendavo.app.ui.holder.main.AtyHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.UIUtils;

public class InviteTalentListFragment extends BaseBarFragment {
    private BarHolder barHolder;
    private AtyHolder mAtyHolder;

    private MainPagerAdapter mAdapter; // ViewPager用到的适配器
    private ViewPager mPager;// ViewPager
    private PagerTab mPagerTabs; // ViewPager菜单

    private View mRootView; // 主布局View
    private View contentView;
    private CombineLayout cl_clearcach;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root with its bar; the pager layout is then set as content,
        // and initViewPager searches mRootView for the pager and tabs, so it runs only after
        // setContview.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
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
        // The bar shows just the back button and title; going back closes the whole hosting
        // activity.
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.uc_invitetalent));
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
    }

    private void finish() {
        // Relies on the fragment being attached, as getActivity() is null otherwise.
        getActivity().finish();
    }

    public void initViewPager() {
        mPager = (ViewPager) mRootView.findViewById(R.id.pager);
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPagerTabs = (PagerTab) mRootView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 自定义适配器，用来实现ViewPager
     *
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        // 获得字符串资源（标签标题）
        private String[] mTabTitle = UIUtils.getStringArray(R.array.invite_tab_names);

        // 构造函数
        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions run from 0 to getCount() - 1, so the title array also fixes how many pages
            // exist.
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are created by position, so the order of the title array has to match the
            // factory's tab constants.
            return InviteTalentFragmentFactory.createFragment(position);
        }
    }

    /**
     * 自定义页面改变监听器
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
        public void onPageSelected(int pos) {
            // 根据position创建BaseFragment，用来更新数据显示
            BaseViewpagerFragment baseFragment = InviteTalentFragmentFactory.createFragment(pos);
            // show() is called only when the user switches tabs; ViewPager does not report the
            // first page as selected.
            baseFragment.show();
        }

    }

    /**
     * 刷新
     */
    public void refresh(){
        // Each case casts the factory's result to the class for that tab, so the factory must
        // return exactly these classes for TAB_ALL, TAB_INTERESTED and TAB_DATEOUT or the cast
        // throws; any other position does nothing.
        switch (mPager.getCurrentItem()) {
            case InviteTalentFragmentFactory.TAB_ALL:
                InviteTalentAllFragment f0 = (InviteTalentAllFragment) InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_ALL);
                f0.refresh();
                break;
            case InviteTalentFragmentFactory.TAB_INTERESTED:
                InviteTalentInterestingFragment f1 = (InviteTalentInterestingFragment) InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_INTERESTED);
                f1.refresh();
                break;
            case InviteTalentFragmentFactory.TAB_DATEOUT:
                InviteTalentDateoutFragment f2 = (InviteTalentDateoutFragment) InviteTalentFragmentFactory.createFragment(InviteTalentFragmentFactory.TAB_DATEOUT);
                f2.refresh();
                break;
			default:
				break;
        }
    }
}

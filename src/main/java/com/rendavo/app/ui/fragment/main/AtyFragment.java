/*
 * Shows the activity section as a tabbed pager of seminar types, with one page per entry of the
 * application-wide seminar type list. AtyHolder supplies the root view, and tapping the search row
 * opens the search screen with a slide animation. The list must be loaded before initViewPager,
 * because the adapter reads it for the tab count and titles. The pager must be built before
 * setCurrentItem, which jumps a logged-in user to the default tab for their group. Selecting a
 * page asks AtyFragmentFactory for that page's fragment and calls show on it.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.DefaultPagesInfo;
import com.rendavo.app.bean.aty.SeminarTypeInfo;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.service.ImplService.ImplUserService;
import com.rendavo.app.ui.activity.aty.AtySearchActivity;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.aty.list.factory.AtyFragmentFactory;
import com.rendavo.app.ui.holder.main.AtyHolder;
import com.rendavo.app.ui.widget.PagerTab;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import java.util.List;

@Instrumented
public class AtyFragment extends Fragment {

    private View mRootView;
    private AtyHolder mAtyHolder;
    private ViewPager mPager;
    private PagerTab mPagerTabs;
    private MainPagerAdapter mAdapter;
    /**
     * Ordered seminar types: each tab position is an index into this list, for pages, titles and
     * the default-tab lookup.
     */
    private List<SeminarTypeInfo> seminarTypeInfoList;
    private ImplUserService implUserService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAtyHolder = new AtyHolder();
        mRootView = mAtyHolder.getRootView();
        // Must be assigned before initViewPager, since the adapter's getCount and getPageTitle
        // read this list as soon as it is attached.
        seminarTypeInfoList = BaseApplication.getApplication().getSeminarTypeInfoList();
        initViewPager();

        View rl_search = mRootView.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(), AtySearchActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        // Created before setCurrentItem, which calls hasLogin on it.
        implUserService = new ImplUserService();
        // Runs after the adapter is attached, so the index chosen there is a valid pager page.
        setCurrentItem();
        return mRootView;
    }

    public void initViewPager() {
        //调用界面，初始化数据
        mPager = (ViewPager) mRootView.findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPagerTabs = (PagerTab) mRootView.findViewById(R.id.tabs);
        mPagerTabs.setViewPager(mPager);
        mPagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * 设置显示不同类型的用户登录后默认显示的界面
     */
    private void setCurrentItem() {
        // 判断用户是否登录
        if (implUserService.hasLogin()) {
            // 获取当前用户的类型
            int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
            // The group type read above defaults to 0 when no value is stored.
            List<DefaultPagesInfo> defaultPagesInfos = BaseApplication.getApplication().getDefaultPagesInfos();
            // For each default-page entry whose group type matches, the inner loop scans the
            // seminar types for the entry's default id and moves the pager to that index; for
            // example, group type 2 with default id 7 and seminar ids [3, 7, 9] selects page 1.
            // Neither loop breaks, so a later match replaces an earlier one.
            for (int i = 0; i < defaultPagesInfos.size(); i++) {
                DefaultPagesInfo defaultPagesInfo = defaultPagesInfos.get(i);
                if (groupType == defaultPagesInfo.getGroupType()) {
                    int default_seminar_type_id = defaultPagesInfo.getDefaultSeminarTypeId();
                    for (int j = 0; j < seminarTypeInfoList.size(); j++) {
                        SeminarTypeInfo seminarTypeInfo = seminarTypeInfoList.get(j);
                        if (seminarTypeInfo.getId() == default_seminar_type_id) {
                            mPager.setCurrentItem(j);
                        }
                    }
                }
            }
        }

    }

    /**
     * These lifecycle overrides call super and then pass the same event to the VdsAgent hooks.
     */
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

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            // Asks the factory for the fragment at the selected index, the same call getItem
            // makes, and calls show on it.
            BaseViewpagerFragment fragment = AtyFragmentFactory.createFragment(seminarTypeInfoList, index);
            fragment.show();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Page count, titles and fragments all come from seminarTypeInfoList by position, so a
     * position is valid only below that list's size.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return seminarTypeInfoList.get(position).getName();
        }

        @Override
        public int getCount() {
            return seminarTypeInfoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return AtyFragmentFactory.createFragment(seminarTypeInfoList, position);
        }
    }

}

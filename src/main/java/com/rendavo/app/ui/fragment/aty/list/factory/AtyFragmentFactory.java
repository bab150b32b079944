/*
 * Builds and caches the pages of a tabbed view pager from a list of seminar types. createFragment
 * first looks in a static map keyed by tab index. Only on a miss does it read that type's id and
 * display type, pick a fragment class, pass the id as the "type" argument and store the result.
 * Because the map is static, the first fragment built for an index is returned for that index from
 * then on, whatever list later calls pass in.
 */
package com.rendavo.app.ui.fragment.aty.list.factory;

import android.os.Bundle;

import com.rendavo.app.bean.aty.SeminarTypeInfo;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.aty.list.CommonSeminarFragment;
import com.rendavo.app.ui.fragment.aty.list.RecommendFragment;
import com.rendavo.app.ui.fragment.aty.list.TrainCompanyFragment;
import com.rendavo.app.ui.fragment.aty.school.SchoolHomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyFragmentFactory {

    // 推荐
    public static final int TAB_RECOMMEND = 0;
    // 培训会议
    public static final int TAB_PREACHING_MEETING = 1;
    // 产品发布
    public static final int TAB_PRODUCT_RELEASE = 2;
    // 创意分享
    public static final int TAB_IDEA_SHARING = 3;
    // 搜索
    public static final int TAB_SEARCH = 4;

    // 通过键值对保存功能页面的展示方式
    private static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<Integer, BaseViewpagerFragment>();

    public static BaseViewpagerFragment createFragment(List<SeminarTypeInfo> seminarTypeInfoList,
                                                       int indexType) {
        // A hit returns at once and ignores seminarTypeInfoList, so the list may even be shorter
        // on later calls.
        BaseViewpagerFragment baseViewpagerFragment = mFragmentMap.get(indexType);

        if (baseViewpagerFragment == null) {
            // On a miss indexType must be a valid position in the list, or get throws
            // IndexOutOfBoundsException.
            int type = seminarTypeInfoList.get(indexType).getId();
            int displayType = seminarTypeInfoList.get(indexType).getDisplayType();
            // Position 0 always gets the recommend page, whatever its displayType, and it receives
            // no "type" argument.
            if (indexType == TAB_RECOMMEND) {
                //推荐
                baseViewpagerFragment = new RecommendFragment();

            } else if (displayType == 1) {

                //培训机构
                baseViewpagerFragment = new TrainCompanyFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putInt("type", type);
                baseViewpagerFragment.setArguments(bundle0);
            } else if (displayType == 2) {

                //校园招聘
                baseViewpagerFragment = new SchoolHomeFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putInt("type", type);
                baseViewpagerFragment.setArguments(bundle0);
            } else {

                //通用列表 传不同的type区分列表筛选
                baseViewpagerFragment = new CommonSeminarFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putInt("type", type);
                baseViewpagerFragment.setArguments(bundle0);
            }
            // Stored only after creation, so a repeated call for the same index skips the branch
            // choice entirely.
            mFragmentMap.put(indexType, baseViewpagerFragment);
        }

        return baseViewpagerFragment;
    }
}

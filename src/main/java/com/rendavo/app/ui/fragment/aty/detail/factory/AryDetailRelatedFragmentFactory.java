/*
 * Builds the fragments behind the seminar-detail related-info tabs and caches one instance per tab
 * position in a static map, so repeated calls for a position return the same fragment with the
 * arguments it was first given. removeAll empties the cache so the next createFragment call builds
 * fresh fragments.
 */
package com.rendavo.app.ui.fragment.aty.detail.factory;

import android.os.Bundle;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.aty.detail.AtyRelatedDetailFragment;
import com.rendavo.app.ui.fragment.aty.detail.AtyRelatedInteractionFragment;
import com.rendavo.app.ui.fragment.aty.detail.RelatedSeminarFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 研讨会详情-相关信息模块工厂
 */
public class AryDetailRelatedFragmentFactory {

    public static final int TAB_INTERACTION = 0;// 交流互动
    public static final int TAB_DETAILS = 1;// 详细信息
    public static final int TAB_RELATEDSEMINAR = 2;// 有关研讨会
    public static final int TAB_RELATEDASKANDANSWER = 3;// 问答
    public static final int TAB_RELATEDIMAGE = 4;// 有关图片

    /**
     * Static, so cached fragments outlive any one screen until removeAll is called.
     */
    private static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<>();

    public static BaseViewpagerFragment createFragment(int position,Bundle bundle) {
        // A cache hit returns at once; the bundle passed in is then not applied.
        BaseViewpagerFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case TAB_INTERACTION:
                    fragment = new AtyRelatedInteractionFragment();
                    break;
                case TAB_DETAILS:
                    fragment = new AtyRelatedDetailFragment();
                    break;
                case TAB_RELATEDSEMINAR:
                    fragment = new RelatedSeminarFragment();
                    break;
                case TAB_RELATEDASKANDANSWER:
                    fragment = new AtyRelatedDetailFragment();
                    break;
                case TAB_RELATEDIMAGE:
                    fragment = new RelatedSeminarFragment();
                    break;

            }
            // Arguments are set only on creation, before the fragment is cached.
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    public static void removeAll() {
        mFragmentMap.clear();
    }

}

/*
 * Hands out one fragment per collection tab index, creating it on first request and caching it in
 * a static map, so later calls return the same instance. Index 0 gives NewsCollectionFragment, and
 * index 1 or any other index gives JobCollectionFragment, cached under the index that was asked
 * for.
 */
package com.rendavo.app.ui.fragment.usercenter.collection.factory;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.collection.JobCollectionFragment;
import com.rendavo.app.ui.fragment.usercenter.collection.NewsCollectionFragment;

import java.util.HashMap;
import java.util.Map;

public class CollectionFragmentFactory {
    public static final   int TAB_NEWS = 0;
    public static final   int TAB_JOB = 1;

    /**
     * Public and static, so every caller shares this one cache for as long as the class stays
     * loaded.
     */
    public static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<>();

    public static BaseViewpagerFragment createFragment(int index) {

        BaseViewpagerFragment fragment = mFragmentMap.get(index);

        if (fragment == null) {

            switch (index) {
                case TAB_NEWS:
                    fragment = new NewsCollectionFragment();
                    break;
                case TAB_JOB:
                    fragment = new JobCollectionFragment();
                    break;
                default:
                    fragment = new JobCollectionFragment();
                    break;
            }

            mFragmentMap.put(index, fragment);

        }
        return fragment;

    }
}

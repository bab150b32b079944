/*
 * Hands out one fragment per tab position, creating it on first request and caching it in a static
 * map, so later calls with the same position return the same instance; every position, known or
 * not, gets a NewListFragment.
 */
package com.rendavo.app.ui.fragment.news.factory;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;

import java.util.HashMap;
import java.util.Map;

public class NewsFragmentFactory {
    public static final int TAB_NEWS_LIST = 0;
    public static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<>();

    public static BaseViewpagerFragment createFragment(int pos) {
        BaseViewpagerFragment fragment = mFragmentMap.get(pos);
        if (fragment == null) {
            switch (pos) {
                case TAB_NEWS_LIST:
                    fragment = new NewListFragment();
                    break;
                default:
                    fragment = new NewListFragment();
                    break;
            }
            mFragmentMap.put(pos, fragment);
        }
        return fragment;
    }
}

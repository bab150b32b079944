/*
 * Supplies the fragment for each VIP seminar tab position and caches it in a static map, so
 * repeated requests for a position return the same instance.
 */
package com.rendavo.app.ui.fragment.usercenter.vipseminar.factory;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.vipseminar.VIPSeminarFragment;

import java.util.HashMap;
import java.util.Map;

public class VIPSeminarFragmentFactory {
    public static final int TAB_VIP = 0;

    // 缓存已创建的fragment
    public static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<Integer,
            BaseViewpagerFragment>();

    /**
     * 通过position创建具体fragment的工厂方法
     *
     * @param position 页签位置
     * @return 该位置对应的fragment
     */
    public static BaseViewpagerFragment createFragment(int position) {
        BaseViewpagerFragment fragment = null;
        // 先从合集中获取
        fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case TAB_VIP:
                    fragment = new VIPSeminarFragment();
                    break;
                // Any other position also gets a VIPSeminarFragment.
                default:
                    fragment = new VIPSeminarFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;

    }

}

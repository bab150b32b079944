/*
 * Maps a delivery tab position to its list fragment and caches the result in a static map. Each
 * position therefore yields the same instance for as long as the map holds it.
 */
package com.rendavo.app.ui.fragment.usercenter.deliverynote.factory;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.deliverynote.DeliveryAllFragment;
import com.rendavo.app.ui.fragment.usercenter.deliverynote.DeliveryInterviewFragment;
import com.rendavo.app.ui.fragment.usercenter.deliverynote.DeliveryNotSuitFragment;

import java.util.HashMap;
import java.util.Map;

public class DeliveryFragmentFactory {

    public final static int TAB_ALL = 0;
    public final static int TAB_INTERVIEW = 1;
    public final static int TAB_NOTSUIT = 2;

    /**
     * Static and public, so the cached fragments are shared by every caller and outlive any one
     * DeliveryListFragment.
     */
    public static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<>();


    public static BaseViewpagerFragment createFragment(int position) {
        BaseViewpagerFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case TAB_ALL:
                    fragment = new DeliveryAllFragment();
                    break;
                case TAB_INTERVIEW:
                    fragment = new DeliveryInterviewFragment();
                    break;
                case TAB_NOTSUIT:
                    fragment = new DeliveryNotSuitFragment();
                    break;
                // Any other position falls back to DeliveryAllFragment and is cached under that
                // position. For example, position 5 gets its own instance, separate from position
                // 0's.
                default:
                    fragment = new DeliveryAllFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
            return fragment;
        } else {
            return fragment;
        }
    }
}

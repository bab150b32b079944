/*
 * Creates one fragment per tab position the first time that position is asked for, and keeps it in
 * a static map shared across the process. Later calls with the same position return the cached
 * instance.
 */
package com.rendavo.app.ui.fragment.usercenter.myseminar.factory;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.myseminar.MyJoinSeminarFragment;
import com.rendavo.app.ui.fragment.usercenter.myseminar.MySignInSeminarFragment;

import java.util.HashMap;
import java.util.Map;

public class MySeminarFragmentFactory {

    /**
     * 报名参加
     */
    public static final int TAB_SIGNIN = 0;
    public static final int TAB_JOIN = 1;

    /**
     * The map is keyed by the raw position, so each distinct position gets and keeps its own
     * instance.
     */
    public static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<>();

    public static BaseViewpagerFragment createFragment(int position) {


        BaseViewpagerFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {

            // Any position other than 0 or 1 also gets a join fragment, but it is cached under its
            // own key. For example, position 5 yields an instance separate from position 1.
            switch (position) {
                case TAB_SIGNIN:

                    fragment = new MySignInSeminarFragment();
                    break;
                case TAB_JOIN:
                    fragment = new MyJoinSeminarFragment();
                    break;
                default:
                    fragment = new MyJoinSeminarFragment();
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }
}

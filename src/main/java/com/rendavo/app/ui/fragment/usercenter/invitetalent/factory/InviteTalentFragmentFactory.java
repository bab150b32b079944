/*
 * Creates the invite-talent tab fragments on demand and caches them by tab position in a static
 * map, so later calls with the same position get the same instance.
 */
package com.rendavo.app.ui.fragment.usercenter.invitetalent.factory;

import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.InviteTalentAllFragment;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.InviteTalentDateoutFragment;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.InviteTalentInterestingFragment;

import java.util.HashMap;
import java.util.Map;

public class InviteTalentFragmentFactory {
    //感兴趣
    public static final int TAB_INTERESTED = 1;
    //全部
    public static final int TAB_ALL = 0;

    //已过期
    public static final int TAB_DATEOUT = 2;



    /**
     * The map is shared by all callers. An unknown position falls to the default branch and gets
     * its own InviteTalentAllFragment cached under that key. For example, createFragment(5) stores
     * a new instance at key 5, separate from the one at TAB_ALL (0).
     */
    public static Map<Integer, BaseViewpagerFragment> mFragmentMap = new HashMap<Integer, BaseViewpagerFragment>();
    public static BaseViewpagerFragment createFragment(int position){
        BaseViewpagerFragment fragment = mFragmentMap.get(position);
        if(null == fragment){
            switch (position){
                case TAB_ALL:
                    fragment = new InviteTalentAllFragment();
                    break;
                case TAB_INTERESTED:
                    fragment = new InviteTalentInterestingFragment();
                    break;
                case TAB_DATEOUT:
                    fragment = new InviteTalentDateoutFragment();
                    break;
                default:
                    fragment = new InviteTalentAllFragment();
                    break;
            }
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }
}

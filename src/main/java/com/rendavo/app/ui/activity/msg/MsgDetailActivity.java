/*
 * Shows one message-detail fragment chosen by the integer "index" in the launching intent's
 * extras. Values 1, 2 and 3 map to AtMsgFragment, OperateMsgFragment and CSDetailMsgFragment, and
 * each gets the whole extras bundle as its arguments. On recreation the fragment manager's
 * restored fragment is looked up instead of adding a new one. Back presses in customer-service
 * mode go to that fragment, and finishing plays a slide-out animation.
 */
package com.rendavo.app.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.msg.AtMsgFragment;
import com.rendavo.app.ui.fragment.msg.CSDetailMsgFragment;
import com.rendavo.app.ui.fragment.msg.OperateMsgFragment;

public class MsgDetailActivity  extends BaseActivity {
    private final int MSG_AT=1;
    private final int MSG_OPERATE=2;
    private final int MSG_CUSTOMERSERVICE=3;
    /**
     * Index of the fragment now shown (1, 2 or 3), which onBackPressed reads to decide who handles
     * back.
     */
    private int MSG_STATUS;
    private Fragment fragment;//当前显示的Fragment
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        int index=bundle.getInt("index");
        // A restored activity already has its fragment re-attached by the FragmentManager, so
        // adding here too would put a second copy in the container.
        if(savedInstanceState==null)
        {
            switchFragment(index,bundle);
        }else {
            MSG_STATUS=index;
            // Re-find the restored fragment so onBackPressed can call doBack on it.
            fragment=getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 切换fragment
     *
     * @param index fragment
     */
    public void switchFragment(int index,Bundle bundle) {
        MSG_STATUS=index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        //使用FragmentTransaction实现fragment的切换
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragment = null;
        // Any index other than 1, 2 or 3 leaves fragment null, so nothing is added and the
        // container stays empty; for example index 3 gives a CSDetailMsgFragment.
        switch (index) {
            case MSG_AT:
                fragment = new AtMsgFragment();
                fragment.setArguments(bundle);
                break;
            case MSG_OPERATE:
                fragment = new OperateMsgFragment();
                fragment.setArguments(bundle);
                break;
            case MSG_CUSTOMERSERVICE:
                fragment = new CSDetailMsgFragment();
                fragment.setArguments(bundle);
                break;
        }
        if(fragment!=null)
        {
            //将fragment添加到容器中
            fragmentTransaction.add(R.id.fl_fragment, fragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish so the slide-left-in / slide-right-out pair replaces the
        // default exit transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed()
    {
        // In customer-service mode, back is handed to the fragment's doBack and super is not
        // called, so closing is up to that fragment. The cast holds because MSG_STATUS and
        // fragment are always set together.
        if(MSG_STATUS==MSG_CUSTOMERSERVICE)
        {
            ((CSDetailMsgFragment)fragment).doBack();
        }else {
            super.onBackPressed();
        }
    }
}

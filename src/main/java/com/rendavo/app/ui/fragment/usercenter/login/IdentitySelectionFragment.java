/*
 * Lets a user pick one of two groups and saves the choice on the server. onCreateView inflates a
 * transparent-bar layout, finds its content and bar frames, builds the holder with this fragment
 * as its click listener and creates the Bundle used later. Tapping an option sends group type 2 or
 * 1 through ModifyProtocol. On success the type is put into the bundle and into preferences, and
 * the host LoginActivity switches to fragment 0. A failed request leaves the selection screen
 * showing.
 */
package com.rendavo.app.ui.fragment.usercenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.login.IdentitySelectionHolder;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class IdentitySelectionFragment extends BaseBarFragment implements View.OnClickListener{
    private TUser userInfo;
    private IdentitySelectionHolder mIdentitySelectionHolder;
    private BarHolder barHolder;
    private int status = 0;
    private Bundle bundle;
    private Map<String, String> dateMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This fragment inflates its own layout and assigns fl_content and fl_bar itself before
        // initBarFragment and getBar run.
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar= (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        initBarFragment();
        barHolder=getBar();
        mIdentitySelectionHolder=new IdentitySelectionHolder();
        setContview(mIdentitySelectionHolder.getRootView());  //设置ContentView
        initView();
        initEvent();
        // initDate creates the bundle. It must run before any click, because the success callback
        // writes into the bundle and would throw NullPointerException on null.
        initDate();
        return mRootView;
    }

    private void initView() {

    }

    private void initEvent() {
        mIdentitySelectionHolder.setOnClickListener(this);
    }
    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.GONE);//返回按钮是否可见
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setBackTranslucent();
        // This local fl_content is looked up again from mRootView and hides the field of the same
        // name.
        FrameLayout fl_content= (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));
        FrameLayout fl_bar= (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        // The cast requires a FrameLayout parent. The margins are cleared, the outer bar height is
        // set to aty_bar_height and the inner layout height to bar_height.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        layoutParams.height=UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);
        RelativeLayout innerLayout=barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams2=innerLayout.getLayoutParams();
        layoutParams2.height=UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams2);
    }

    private void initDate() {
        bundle = new Bundle();
    }


    private void finish() {
        getActivity().finish();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // tv_old_driver maps to group type 2 and tv_new_student to 1; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_old_driver:
                upLoadInfo(2);
                break;
            case R.id.tv_new_student:
                upLoadInfo(1);
                break;
        }
    }
    public void upLoadInfo(final int groupType) {
        ModifyProtocol modifyProtocol=new ModifyProtocol();
        modifyProtocol.setLoading(true);
        Map<String, Object> map = new HashMap<>();
        // The type is sent as an Integer under the key groupType, for example 2 after tapping
        // tv_old_driver.
        map.put("groupType", groupType);
        modifyProtocol.setParames(map);
        modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result= LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        // The same type is passed to the next fragment under Recruit_Status and
                        // stored in preferences under apf_user_group_type. The host must be a
                        // LoginActivity, or the cast on the next line throws ClassCastException.
                        bundle.putInt("Recruit_Status", groupType);
                        AppPreference.setInt(UIUtils.getString(R.string.apf_user_group_type),groupType);
                        ((LoginActivity) getActivity()).switchFragment(0, bundle);
                        break;
                    // On failure nothing is stored and no switch happens, so the user can tap an
                    // option again.
                    default:
                        break;

                }
            }
        });


    }
}

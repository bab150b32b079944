package com.rendavo.app.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.jobrecommand.RecommandJobInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.jobrecommand.RecommandJobProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.ui.activity.usercenter.BasicInfoActivity;
import com.rendavo.app.ui.activity.usercenter.SystemSettingActivity;
import com.rendavo.app.ui.activity.usercenter.VIPSeminarActivity;
import com.rendavo.app.ui.holder.main.UserCenterHolder;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

/**
 * 我的 (MainActivity tab 3): the user's card and the entries of UserCenterHolder. The user and the
 * daily-recommend counts are reloaded each time the page starts.
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {
    private UserCenterHolder mHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mHolder = new UserCenterHolder();
        View view = mHolder.getRootView();
        view.findViewById(R.id.cl_basinfo).setOnClickListener(this);
        view.findViewById(R.id.cl_myresume).setOnClickListener(this);
        view.findViewById(R.id.cl_diliverrecode).setOnClickListener(this);
        view.findViewById(R.id.cl_systemsetting).setOnClickListener(this);
        view.findViewById(R.id.cl_vipseminars).setOnClickListener(this);
        view.findViewById(R.id.cl_invitetalent).setOnClickListener(this);
        view.findViewById(R.id.rl_recommend).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!UIUtils.hasLogin()) {
            if (mHolder.getData() != null) {
                // signed out since the user was shown (设置 -> 退出登录): a fresh, empty card
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }
            return;
        }
        new UserInfoProtocol().load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED && mHolder != null) {
                    mHolder.setData(((BaseInfo<TUser>) baseInfo).getDataInfo().getInfo());
                }
            }
        });
        new RecommandJobProtocol().load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED && mHolder != null) {
                    mHolder.setRecommand(((BaseInfo<RecommandJobInfo>) baseInfo).getDataInfo().getInfo());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_basinfo:
                startLoggedIn(BasicInfoActivity.class);
                break;
            case R.id.cl_myresume:
                IntentUtils.ToResumeComplete();
                break;
            case R.id.cl_diliverrecode:
                IntentUtils.ToDeliveryNote();
                break;
            case R.id.cl_systemsetting:
                UIUtils.startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            case R.id.cl_vipseminars:
                startLoggedIn(VIPSeminarActivity.class);
                break;
            case R.id.cl_invitetalent:
                IntentUtils.ToInviteTalentNote();
                break;
            case R.id.rl_recommend:
                IntentUtils.ToJobRecommand();
                break;
        }
    }

    private void startLoggedIn(Class<?> activity) {
        if (!UIUtils.hasLogin()) {
            UIUtils.tendToLogin();
        } else {
            UIUtils.startActivity(new Intent(getActivity(), activity));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHolder.recycle();
        mHolder = null;
    }
}

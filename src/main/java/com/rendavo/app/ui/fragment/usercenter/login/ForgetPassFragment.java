/*
 * Lets a user ask for a password reset by email. onCreateView takes the root view from the base
 * fragment, installs the holder's layout as the content and routes the button's clicks here;
 * setBar styles the title bar. A click runs findPass, which checks the typed address and sends it
 * through ForgetPassProtocol. Only a succeeded result stores the address and opens a dialog whose
 * button leaves this fragment. Any other result does nothing, and an invalid address only shows a
 * toast.
 */
package com.rendavo.app.ui.fragment.usercenter.login;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ForgetPassProtocol;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.login.ForgetPassHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.MooreValidator;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassFragment extends BaseBarFragment implements View.OnClickListener{
    private ForgetPassHolder forgetPassHolder;
    private EditText et_content;
    private BarHolder barHolder;
    /**
     * The address of the last request the server accepted. The success callback writes it just
     * before parseResult reads it.
     */
    private String submittedMail;

    private Button bt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first, and mRootView is set from it here. setBar later looks up
        // fl_bar inside mRootView.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder=getBar();
        forgetPassHolder=new ForgetPassHolder();
        View contview=forgetPassHolder.getRootView();
        setContview(contview);
        // This field lives in the holder's layout under the id et_search_content. It is read on
        // submit.
        et_content= (EditText) contview.findViewById(R.id.et_search_content);
        bt= (Button) contview.findViewById(R.id.bt);
        // Both views must be found before this, because initEvent attaches the listener to bt.
        initEvent();
        return mRootView;
    }
    private void initEvent() {
        bt.setOnClickListener(this);

    }


    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setTitle("找回密码");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_orange);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                doFragmentback();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
        // The cast requires fl_bar's parent to be a LinearLayout; any other parent throws
        // ClassCastException. The top margin from login_bar_margintop pushes the bar down, and the
        // other margins are zeroed.
        FrameLayout fl_bar= (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0,UIUtils.getDimens(R.dimen.login_bar_margintop),0,0);
        fl_bar.setLayoutParams(layoutParams);
    }

    private void finish() {
        getActivity().finish();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the submit button is handled; clicks from any other id fall through and do nothing.
        switch (view.getId()){
            case R.id.bt:
                findPass();
                break;
        }

    }

    private void findPass() {
        // Declared final so the callback can keep exactly the text that was sent.
        final String mail=et_content.getText().toString();
        // The address is checked before any request is built, so an invalid address never reaches
        // the network.
        if (MooreValidator.isEmail(mail)){
            Map<String, Object> map = new HashMap<>();
            map.put("email", mail);
            final ForgetPassProtocol forgetPassProtocol=new ForgetPassProtocol();
            forgetPassProtocol.setParames(map);
            forgetPassProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    // Only STATE_SUCCEED continues; every other state leaves the screen unchanged
                    // and shows no dialog.
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            // This must be set before parseResult, which formats this field into
                            // the dialog text.
                            submittedMail = mail;
                            parseResult();
                        break;
                        default:
                            break;
                    }
                }
            });
        }else {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_mail));
        }
    }

    private void parseResult() {
        // The template has a placeholder, and String.format fills it with submittedMail.
        String login_findpass_tips=UIUtils.getString(R.string.login_findpass_tips);
        // The address is the one the accepted request was sent with, so edits made while the
        // request is pending do not appear in the dialog.
        String content=String.format(login_findpass_tips,submittedMail);
        String cache_iknow=UIUtils.getString(R.string.login_findpass_ikonw);
        String title="请前往邮箱找回密码";
        AlertDialogUtils.alertBaseWithTitleOut(title, content, cache_iknow, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog dialog) {
                // The dialog is cancelled before leaving the fragment. The two content listeners
                // below are left empty, so only this button acts.
                dialog.cancel();
                doFragmentback();
            }

            @Override
            public void content1ClickListener(AlertDialog dialog) {

            }

            @Override
            public void content2ClickListener(AlertDialog dialog) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

/*
 * Lets the user view and edit the free-text self-introduction of their resume. onCreateView
 * inflates the editor and requests the current user; on success the introduction fills the editor,
 * is kept in content as the saved baseline, and only then is the text watcher attached. The
 * watcher keeps a character counter and enables the bar's save action only while the text is
 * non-empty and differs from that baseline. Saving sends the text under the key "introduction"
 * and, on success, hides the keyboard, asks the hosting ResumeActivity to refresh and pops this
 * fragment. While resumed, the fragment receives the activity's back presses and asks before
 * dropping unsaved edits.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自我评价
 *
 */

public class SelfInductionFragment extends BaseBarFragment implements BaseActivity.OnBackPressedListener {
    private BarHolder barHolder;
    private View contentView;
    private EditText et_content;
    private TextView tv_txt_left;
    /**
     * Introduction as last loaded from the server, the baseline that the watcher and doBack
     * compare the editor text against; it stays null until the user load succeeds.
     */
    private String content;
    /**
     * Assigned in setBar rather than in onCreateView, and read by the text watcher to enable or
     * disable saving.
     */
    private TextView tv_bar_operate;
    private View mRootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root that holds the bar; the inflated editor layout is placed
        // into it through setContview.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = this.getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_resume_selfinduction);
        et_content = (EditText) contentView.findViewById(R.id.et_search_content);
        tv_txt_left = (TextView) contentView.findViewById(R.id.tv_txt_left);
        this.setContview(contentView);
        // The load is asynchronous, so edits made before it succeeds neither update the counter
        // nor enable saving, because the watcher is not attached yet.
        getUserInfo();
        return mRootView;
    }

    private void addListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               String cur_content = et_content.getText().toString();
               // Shows the current length over 100, for example "Hello" gives "5/100"; this
               // counter does not itself limit the input.
               tv_txt_left.setText(cur_content.length()+"/100");
                if(StringUtils.isEmpty(cur_content)){
                    tv_txt_left.setTextColor(Color.parseColor("#666666"));
                }else{
                    tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                }
                // With a loaded baseline of "abc", typing "abcd" enables and colours the save
                // action, and deleting back to "abc" or clearing the field disables it again.
                if(StringUtils.isEmpty(cur_content)||cur_content.equals(content)){
                    tv_bar_operate.setTextColor(Color.parseColor("#999999"));
                    tv_bar_operate.setClickable(false);
                }else {
                    tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                    tv_bar_operate.setClickable(true);
                }
            }
        });
    }


    private void getUserInfo() {
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        TUser tUser = (TUser) baseInfo.getDataInfo().getInfo();
                        content =tUser.getIntroduction();
                        // The editor is filled before addListener runs, so this initial text does
                        // not pass through the watcher.
                        et_content.setText(tUser.getIntroduction());
                        // The counter is set here only for a non-empty introduction; otherwise the
                        // layout's own counter text is left as it is.
                        if(!StringUtils.isEmpty(content)){
                            tv_txt_left.setText(content.length()+"/100");
                        }
                        addListener();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void setBar() {
        this.barHolder.setBackButtonVisibility(View.VISIBLE);
        this.barHolder.setTitle("自我评价");
        this.barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        // The save action lives in the bar's background view; it starts grey and not clickable
        // until the watcher sees a real change.
        tv_bar_operate = (TextView) this.barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setVisibility(View.VISIBLE);
        tv_bar_operate.setTextColor(Color.parseColor("#999999"));
        tv_bar_operate.setText(UIUtils.getString(R.string.basic_info_edit_save));
        tv_bar_operate.setClickable(false);
        this.barHolder.getBg();
        this.barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        this.barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                doBack();
            }
        });
        this.barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                save();
            }
        });
        this.barHolder.setBackGround(R.color.loginbarbg);
    }

    public void save() {
        String text = et_content.getText().toString();
        // With an empty editor, no request is sent and the editor's hint text is shown as a toast
        // instead.
        if(StringUtils.isEmpty(text)){
            UIUtils.showToastSafe(et_content.getHint().toString());
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("introduction", text);
            upLoadInfo(map);
        }

    }

    public void upLoadInfo(Map<String, Object> map) {
        ModifyProtocol modifyProtocol = new ModifyProtocol();
        // The map holds only the introduction key, so this request carries that single field.
        modifyProtocol.setParames(map);
        modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    // On success the keyboard is hidden first, then the host, which must be a
                    // ResumeActivity for the cast to hold, reloads its data before this fragment
                    // is popped; any other result leaves the screen as it is.
                    case LoadResult.STATE_SUCCEED:
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                        ((ResumeActivity) getActivity()).refreshDate();
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        ((BaseActivity)getActivity()).setOnBackPressedListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ((BaseActivity)getActivity()).setOnBackPressedListener(null);
        super.onPause();
    }

    @Override
    public void doBack() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        String cur_content = et_content.getText().toString();
        // Unchanged text pops at once; otherwise a two-button dialog appears where the left button
        // only closes the dialog and the right button also discards the edit by popping the
        // fragment.
        if(cur_content.equals(content)){
            getActivity().getSupportFragmentManager().popBackStack();
        }else {
            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {
                @Override
                public void operateClickListener(AlertDialog dialog) {

                }

                @Override
                public void content1ClickListener(AlertDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void content2ClickListener(AlertDialog dialog) {
                    dialog.cancel();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
    }
}

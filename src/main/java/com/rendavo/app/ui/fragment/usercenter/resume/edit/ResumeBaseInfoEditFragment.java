/*
 * Edits the resume's basic information, built by BasicInfoEditHolder and loaded from the server
 * once per view creation. Row clicks are told apart by tag: the English-level row switches the
 * host ResumeActivity to another fragment, and the city row opens CityPickerActivity, whose result
 * fills the city field. The bar's Save button sends the holder's parameters. On success it
 * refreshes the host, marks basic info as complete, hides the keyboard and leaves. Back asks for
 * confirmation when the holder reports unsaved changes. The host activity must be a ResumeActivity
 * for the English row and Save to work.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Edit.BasicInfoEditHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

/**
 * 编辑用户基本信息
 */
public class ResumeBaseInfoEditFragment extends BaseBarFragment implements View.OnClickListener, TextWatcher {
    private View mRootView;
    private BarHolder barHolder;
    /*判断请求*/
    private final int REQUEST_BASICINFO_CITY = 4;
    private String userId;
    private TUser tUser;
    private BasicInfoEditHolder EditHolder;
    private TextView tv_bar_operate;
    /**
     * Remembered on the city row click so that the picker result can write into it. It is null
     * when no click happened in this instance, and onActivityResult then looks it up by tag.
     */
    private EditText edit_city;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        EditHolder = new BasicInfoEditHolder();
        EditHolder.setOnClickListener(this);
        View contentView = EditHolder.getRootView();
        setContview(contentView);
        initEvent();
        // Loads the profile as part of view creation, so it runs again whenever the view is
        // rebuilt, for example after returning from the back stack.
        getUserInfo();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();


    }

    private void initEvent() {

    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("基本信息");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.setOperateTxt("保存");
        tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        // Save starts grey. The holder receives the label so that it can work on it during
        // editing.
        tv_bar_operate.setTextColor(Color.parseColor("#999999"));
        tv_bar_operate.setVisibility(View.VISIBLE);
        EditHolder.setTv_bar_operate(tv_bar_operate);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                // Save goes straight to upLoadInfo. Any checks and the choice of fields are left
                // to the holder's getParams.
                upLoadInfo();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.et_search_content: {
                String tag = (String) view.getTag();
                switch (tag) {
                    case "edit_english_level":
                        ((ResumeActivity) getActivity()).switchFragment2(7, null);
                        break;
                    case "edit_city":{
                        edit_city = (EditText) view;
                        Intent intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);
                        // Tells the picker the flag "update" is false. The chosen city comes back
                        // through onActivityResult with REQUEST_BASICINFO_CITY.
                        bundle.putBoolean("update", false);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_BASICINFO_CITY);
                        break;
                    }

                }

                break;
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getUserInfo() {
        userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        //获取后台数据
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<TUser> myBaseInfo = baseInfo;
                        ResumeBaseInfoEditFragment.this.tUser = (myBaseInfo.getDataInfo().getInfo());
                        EditHolder.setData(tUser);
                        // Runs after setData, so the holder gets the user before the id is set on
                        // it. The stored id must parse as a long, and Long.valueOf throws
                        // NumberFormatException for the empty default.
                        tUser.setUserId(Long.valueOf(userId));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        switch (requestCode) {
            case REQUEST_BASICINFO_CITY: {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result is expected to carry extras with "CityName" and
                    // "ZipCode". Cancelled picks change nothing.
                    Bundle bunde = data.getExtras();
                    //获取CityPickerActivity返回的结果
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    if (edit_city == null) {
                        // Covers the case where the click that opened the picker happened in a
                        // view that no longer exists. The field is found again by its "edit_city"
                        // tag.
                        edit_city = (EditText) mRootView.findViewWithTag("edit_city");
                    }
                    edit_city.setText(cityName);
                    // The name goes into the text and the zip code into the R.id.city_id tag, so
                    // the holder can read both when it builds the parameters.
                    edit_city.setTag(R.id.city_id, zipCode);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    //协议
    public void upLoadInfo() {
        final ModifyProtocol modifyProtocol = new ModifyProtocol();
        // A null map from the holder means nothing is sent, and no request or message follows.
        Map<String, Object> map = EditHolder.getParams(true);
        if (map != null) {
            modifyProtocol.setParames(map);

            modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            ((ResumeActivity) getActivity()).refreshDate();
                            AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), true);
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);

                            // Leaves by popping this fragment. If nothing is on the back stack,
                            // the host activity is finished instead.
                            boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                            if (!b) {
                                getActivity().finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void getData(Map<String, Object> map) {
        // Hands a map of field values, such as a level key to an integer, to the holder. This only
        // changes the form and is sent to the server later, with Save.
        EditHolder.setEnglishLevel(map);
    }

    private void finish() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        // With no changes it calls popBackStack, not popBackStackImmediate, so the pop is queued,
        // and there is no fallback that finishes the activity.
        if (!EditHolder.hasChange()) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {


                @Override
                public void operateClickListener(AlertDialog alertDialog) {

                }

                @Override
                public void content1ClickListener(AlertDialog alertDialog) {
                    // This choice only closes the dialog and leaves the form and its unsaved edits
                    // in place.
                    alertDialog.cancel();
                    return;
                }

                @Override
                public void content2ClickListener(AlertDialog alertDialog) {
                    alertDialog.cancel();
                    // Discards the edits by leaving. If nothing was popped, the host activity is
                    // finished.
                    boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                    if (!b) {
                        getActivity().finish();
                    }
                }

            });
            return;
        }
    }
}

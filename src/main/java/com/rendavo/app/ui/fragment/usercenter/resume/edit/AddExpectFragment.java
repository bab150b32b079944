/*
 * Edits the resume's expected-job section. onCreateView builds the AddExpectHolder view, makes the
 * city field open CityPickerActivity, and starts loading the current expectation to prefill the
 * form. The chosen city comes back in onActivityResult and is written into that field. Save checks
 * the holder's params and sends a modify request with no id, and success goes through back(),
 * which hides the keyboard, tells ResumeActivity to refresh and pops the back stack. The fragment
 * is the back-pressed listener while resumed, and doBack always asks before leaving.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserExpectJobInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.expectwork.UserExpectWorkModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.expectwork.UserExpectWorkProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddExpectHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

/**
 * 修改简历上面的控件
 */

public class AddExpectFragment extends BaseBarFragment implements BaseActivity.OnBackPressedListener {
    private View mRootView;
    private BarHolder barHolder;
    private AddExpectHolder addExpectHolder;
    private View contentView;
    /**
     * The editable field inside cl_expect_city: its text holds the city name and its tag holds the
     * zip code returned by the picker.
     */
    private EditText expect_city;
    private ResumeCombineLayout cl_expect_city;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        addExpectHolder = new AddExpectHolder();
        contentView = addExpectHolder.getRootView();
        /**
         * 定位的控件设置城市
         */
        cl_expect_city = (ResumeCombineLayout) contentView.findViewById(R.id.cl_expect_city);
        //显示的区域
        expect_city = cl_expect_city.getEdit();
        initCityPick();
        setContview(contentView);
        Bundle arguments = getArguments();
        //需要设置默认
        UserExpectWorkProtocol userExpectWorkProtocol = new UserExpectWorkProtocol();
        // The fetch starts in onCreateView, not onStart, so it runs once per created view; onStart
        // adds nothing.
        userExpectWorkProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<UserExpectJobInfo> myBaseInfo = baseInfo;
                        UserExpectJobInfo info = myBaseInfo.getDataInfo().getInfo();
                        // On success the holder is filled with the current data; on failure the
                        // form stays empty.
                        addExpectHolder.setData(info);
                        break;
                    default:
                        break;
                }
            }
        });

        return mRootView;
    }

    private void initCityPick() {
        expect_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the app's current foreground activity rather than this
                // fragment's own activity.
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);

                Bundle bundle = new Bundle();
                bundle.putBoolean("update", false);
                intent.putExtras(bundle);
                // Started through the fragment so the result comes back to this fragment's
                // onActivityResult; request code 0 is the case matched there.
                startActivityForResult(intent, 0);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity resultOK = getActivity();
        // Other result codes, such as a cancelled picker, leave the field unchanged. On RESULT_OK
        // the code reads data's extras without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    //获得城市的名字和邮编
                    Bundle bunde = data.getExtras();
                    // Reads the "CityName" and "ZipCode" extras the picker returned.
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    //显示内容
                    expect_city.setText(cityName);
                    // The zip code is stored as the field's tag, so the visible text and the code
                    // are kept together on one view.
                    expect_city.setTag(zipCode);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.resume_expectwork_title));
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                AddExpectFragment.this.doBack();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                // Same contract as the education editor: an "error" entry in params blocks the
                // request and is toasted.
                Map<String, Object> params = addExpectHolder.getParams();
                String error = (String) params.get("error");
                if (error != null) {
                    UIUtils.showToastSafe(error);
                } else {
                    // This page has no add path; saving always sends a modify request.
                    modify(params);
                }
            }
        });
    }

    private void modify(Map<String, Object> params) {
        UserExpectWorkModifyProtocol userExpectWorkModifyProtocol = new UserExpectWorkModifyProtocol();
        // The params are sent as the holder returned them, with no id added.
        userExpectWorkModifyProtocol.setParames(params);
        userExpectWorkModifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void back() {
        // A late response after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        ((ResumeActivity) getActivity()).refreshDate();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).setOnBackPressedListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ((BaseActivity) getActivity()).setOnBackPressedListener(null);
        super.onPause();
    }

    @Override
    public void doBack() {
        // Unlike the education editor, there is no change check: the discard dialog appears every
        // time, even if nothing was edited.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        String title = UIUtils.getString(R.string.txt_no_save);
        String lefttxt = UIUtils.getString(R.string.cacel);
        String righttxt = UIUtils.getString(R.string.enter);
        // The left button only closes the dialog; the right button closes it and pops this page
        // without saving.
        AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }
}

/*
 * Drives an edit screen for one resume record of type UserPublication, titled 专利发明 in the bar. It
 * adds a new record when no "id" argument is given and edits the stored one otherwise.
 * onCreateView builds the AddPublicationHolder form and reads the id, onStart fills the form from
 * the server in edit mode, and setBar wires the save button to validate the holder's params and
 * send an add or modify request. Each successful add, modify or delete ends in back(), which
 * refreshes ResumeActivity and pops this fragment. Back presses reach doBack only between onResume
 * and onPause, and it asks before discarding changes the holder reports.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserPublication;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.publication.UserPublicationAddProtocol;
import com.rendavo.app.http.protocol.user.resume.publication.UserPublicationDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.publication.UserPublicationModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.publication.UserPublicationProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddPublicationHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

/**
 * 添加专利/发明
 */
public class AddPublicationFragment extends BaseBarFragment implements View.OnClickListener, BaseActivity.OnBackPressedListener {
    private View contentView;
    private AddPublicationHolder addPublicationHolder;
    /**
     * Null means a new record; when set, it makes save send a modify request and makes the delete
     * button visible.
     */
    private Long id;
    /**
     * True once the record has been copied into the form; reset in onCreateView so a recreated
     * view fetches the record again.
     */
    private boolean loaded;
    private View mRootView;
    private BarHolder barHolder;
    /**
     * The city field last tapped, kept so onActivityResult knows which field receives the picked
     * city.
     */
    private EditText edit_city; //地点
    /**
     * Request code that onActivityResult matches to recognise the city picker's result.
     */
    private final int REQUEST_BASICINFO_CITY = 4;
    private TextView tv_bar_operate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        addPublicationHolder = new AddPublicationHolder();
        loaded = false;
        // Routes the holder's clicks, including the city field, to onClick.
        addPublicationHolder.setOnClickListener(this);
        contentView = addPublicationHolder.getRootView();
        setContview(contentView);
        Bundle arguments = getArguments();
        // Any arguments Bundle puts the screen in edit mode; Bundle.getLong returns 0 when the
        // "id" key is missing.
        if (arguments != null) {
            id = getArguments().getLong("id");
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but in edit mode the record fills the form only until it has been
        // loaded once for the current view, so later starts keep the user's edits.
        if (id == null) {//新的专利/发明
            // INVISIBLE hides the delete button in add mode but keeps its layout space.
            addPublicationHolder.setDeleteBtVisiable(View.INVISIBLE);
        } else {//编辑已有专利/发明
            addPublicationHolder.setDeleteBtVisiable(View.VISIBLE);
            // Only edit mode wires the delete button to onClick.
            addPublicationHolder.setBtListener(this);
            if (loaded) {
                return;
            }
            UserPublicationProtocol userPublicationProtocol = new UserPublicationProtocol();
            // The id travels as a string, so 42 becomes "42".
            userPublicationProtocol.setId("" + id);
            userPublicationProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        // Any result other than success leaves loaded false, so the next onStart
                        // tries the load again.
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<UserPublication> myBaseInfo = baseInfo;
                            UserPublication info = myBaseInfo.getDataInfo().getInfo();
                            addPublicationHolder.setData(info);
                            loaded = true;
                            break;
                    }
                }
            });

        }

    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("专利发明");
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        addPublicationHolder.setTv_bar_operate(tv_bar_operate);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackGround(R.color.loginbarbg);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                doBack();
            }
        });

        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                // The holder validates the form and reports a problem through the "error" entry;
                // only when that entry is absent are the params sent.
                Map<String, Object> params = addPublicationHolder.getParams();
                String error = (String) params.get("error");
                if (error != null) {
                    UIUtils.showToastSafe(error);
                } else {
                    // The id decides the request: none means add, otherwise modify the loaded
                    // record.
                    if (id == null) {//新添专利
                        add(params);
                    } else {//修改专利
                        modify(params);
                    }
                }
            }
        });

    }

    /**
     * 修改
     *
     * @param params
     */
    private void modify(Map<String, Object> params) {
        UserPublicationModifyProtocol userPublicationModifyProtocol = new UserPublicationModifyProtocol();
        // The record id is added to the holder's params so the modify request names the entry to
        // change.
        params.put("id", id);
        userPublicationModifyProtocol.setParames(params);
        userPublicationModifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    // Only success closes the screen; any other result leaves the form open with
                    // the user's input.
                    case LoadResult.STATE_SUCCEED:
                        back();
                        break;
                }
            }
        });

    }

    /**
     * 新增
     */
    private void add(Map<String, Object> params) {
        // Sends the params without an id, since the record does not exist on the server yet.
        UserPublicationAddProtocol userPublicationAddProtocol = new UserPublicationAddProtocol();
        userPublicationAddProtocol.setParames(params);
        userPublicationAddProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        back();
                        break;

                }
            }
        });

    }

    /**
     * 删除
     */
    private void delete() {
        UserPublicationDeleteProtocol userPublicationDeleteProtocol = new UserPublicationDeleteProtocol();
        // Runs straight from the delete button, without a confirmation dialog, using the same
        // string id as the load.
        userPublicationDeleteProtocol.setId("" + id);
        userPublicationDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        back();
                        break;
                }
            }
        });
    }

    /**
     * 返回
     */
    private void back() {
        // The request callback can arrive after the fragment has left its activity; with no
        // activity there is nothing to hide, refresh or pop.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard, then asks the host to refresh before popping this fragment; the cast
        // requires the host to be a ResumeActivity.
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        ((ResumeActivity) getActivity()).refreshDate();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.et_search_content://城市
                // Stores the tapped field before launching the picker so the result can be written
                // back into it.
                edit_city = (EditText) view;
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("update", false);
                intent.putExtras(bundle);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with request code 4.
                startActivityForResult(intent, REQUEST_BASICINFO_CITY);
                break;
            case R.id.bt_delete:
                delete();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();
        // A cancelled picker returns another result code and leaves the field unchanged.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BASICINFO_CITY:
                    Bundle bunde = data.getExtras();
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    // The field shows the city name while its city_id tag holds the zip code, so
                    // both can be read back from the same view.
                    edit_city.setText(cityName);
                    edit_city.setTag(R.id.city_id, zipCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registers this fragment as the activity's back-press handler while resumed; onPause clears
     * it so a paused fragment no longer receives back presses.
     */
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
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        // With no changes the fragment pops at once; otherwise a dialog asks before the edits are
        // dropped.
        if (!addPublicationHolder.hasChange()) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {
                @Override
                public void operateClickListener(AlertDialog dialog) {

                }

                @Override
                public void content1ClickListener(AlertDialog dialog) {
                    // This choice only closes the dialog and keeps the form as it is.
                    dialog.cancel();
                }

                @Override
                public void content2ClickListener(AlertDialog dialog) {
                    // This choice closes the dialog and pops the fragment, dropping the unsaved
                    // edits.
                    dialog.cancel();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
    }
}

/*
 * Drives an edit screen for one resume record of type UserPublish, titled 出版作品 in the bar. It adds
 * a new record when no "id" argument is given and edits the stored one otherwise. onCreateView
 * builds the AddPublishHolder form and reads the id, and in edit mode onStart shows the delete
 * button and fills the form from the server. The save button set up in setBar validates the
 * holder's params and sends an add or modify request, and each successful add, modify or delete
 * ends in back(), which refreshes ResumeActivity and pops this fragment. doBack takes back presses
 * while the fragment is resumed and confirms before discarding edits.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.publish.UserPublishAddProtocol;
import com.rendavo.app.http.protocol.user.resume.publish.UserPublishDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.publish.UserPublishModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.publish.UserPublishProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddPublishHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

/**
 * 添加出版作品
 */
public class AddPublishFragment extends BaseBarFragment implements View.OnClickListener, BaseActivity.OnBackPressedListener {
    private View contentView;
    private AddPublishHolder addPublishHolder;
    /**
     * Null means a new record; when set, it makes save send a modify request and makes the delete
     * button visible.
     */
    private Long id;
    private View mRootView;
    private BarHolder barHolder;
    private TextView tv_bar_operate;
    /**
     * True once the record has been copied into the form; reset in onCreateView so a recreated
     * view loads it again.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        addPublishHolder = new AddPublishHolder();
        loaded = false;
        contentView = addPublishHolder.getRootView();
        setContview(contentView);
        Bundle arguments = getArguments();
        // Any arguments Bundle selects edit mode; Bundle.getLong returns 0 when the "id" key is
        // missing.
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
        if (id == null) {//新的出版作品
            // INVISIBLE hides the delete button in add mode but keeps its layout space.
            addPublishHolder.setDeleteBtVisiable(View.INVISIBLE);
        } else {//编辑已有出版作品
            addPublishHolder.setDeleteBtVisiable(View.VISIBLE);
            // The holder's delete button reaches onClick only through this call, made only in edit
            // mode.
            addPublishHolder.setBtListener(this);
            if (loaded) {
                return;
            }
            UserPublishProtocol userPublishProtocol = new UserPublishProtocol();
            // The id travels as a string, so 42 becomes "42".
            userPublishProtocol.setId("" + id);
            userPublishProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        // Any result other than success leaves loaded false, so the next onStart
                        // retries the load.
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<UserPublish> myBaseInfo = baseInfo;
                            UserPublish info = myBaseInfo.getDataInfo().getInfo();
                            addPublishHolder.setData(info);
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
        barHolder.setTitle("出版作品");
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        addPublishHolder.setTv_bar_operate(tv_bar_operate);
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
                // The holder validates the form and reports a problem under the "error" key; the
                // request is sent only when that entry is absent.
                Map<String, Object> params = addPublishHolder.getParams();
                String error = (String) params.get("error");
                if (error != null) {
                    UIUtils.showToastSafe(error);
                } else {
                    // The id decides the request: none means add, otherwise modify the loaded
                    // record.
                    if (id == null) {//新添出版作品
                        add(params);
                    } else {//修改出版作品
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
        UserPublishModifyProtocol userPublishModifyProtocol = new UserPublishModifyProtocol();
        // The record id is added to the holder's params so the modify request names the entry to
        // change.
        params.put("id", id);
        userPublishModifyProtocol.setParames(params);
        userPublishModifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    // Only success closes the screen; any other result keeps the form open with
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
        UserPublishAddProtocol userPublishAddProtocol = new UserPublishAddProtocol();
        userPublishAddProtocol.setParames(params);
        userPublishAddProtocol.load(new BaseAsynProtocol.ResultCallBack() {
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
        UserPublishDeleteProtocol userPublishDeleteProtocol = new UserPublishDeleteProtocol();
        // Runs straight from the delete button, without a confirmation dialog, using the same
        // string id as the load.
        userPublishDeleteProtocol.setId("" + id);
        userPublishDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack() {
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
        // Only the delete button is handled here.
        switch (view.getId()) {
            case R.id.bt_delete:
                delete();
                break;
        }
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
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        // With no changes the fragment pops at once; otherwise a dialog asks before the edits are
        // dropped.
        if (!addPublishHolder.hasChange()) {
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

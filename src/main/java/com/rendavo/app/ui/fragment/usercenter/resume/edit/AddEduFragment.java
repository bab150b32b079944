/*
 * Adds a new education entry or edits an existing one, depending on whether an "id" argument was
 * given. onStart shows or hides the delete button and, in edit mode, loads the entry into the
 * AddEduHolder form. The bar's save button checks the holder's params and then sends an add or a
 * modify request, and the delete button sends a delete. Each successful request ends in back(),
 * which hides the keyboard, asks ResumeActivity to refresh and pops the back stack. While resumed,
 * the fragment is the activity's back-pressed listener, so system back and the bar arrow both go
 * through doBack's unsaved-change check.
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

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.edu.UserEduAddProtocol;
import com.rendavo.app.http.protocol.user.resume.edu.UserEduDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.edu.UserEduModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.edu.UserEduProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddEduHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

/**
 * 修改简历上面的控件
 */

public class AddEduFragment extends BaseBarFragment implements View.OnClickListener, BaseActivity.OnBackPressedListener {
    private View mRootView;
    private BarHolder barHolder;
    private AddEduHolder addEduHolder;
    private View contentView;
    /**
     * A null id means add mode and any value means edit mode. Bundle.getLong returns 0 when the
     * key is missing, so arguments without "id" give id 0, which still counts as edit mode.
     */
    private Long id;
    /**
     * Reset in onCreateView, so a recreated view loads the entry again even if an earlier view had
     * loaded it.
     */
    private boolean loaded;
    private TextView tv_bar_operate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        addEduHolder = new AddEduHolder();
        loaded = false;
        contentView = addEduHolder.getRootView();
        setContview(contentView);
        Bundle arguments = getArguments();
        if(arguments!=null){
            id = getArguments().getLong("id");
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but in edit mode the entry fills the form only until it has been
        // loaded once for the current view. The delete listener is attached only in edit mode.
        if(id ==null){
            addEduHolder.setDeleteBtVisiable(View.INVISIBLE);
        }else{
            addEduHolder.setDeleteBtVisiable(View.VISIBLE);
            addEduHolder.setBtListener(this);
            if (loaded) {
                return;
            }
            UserEduProtocol userEduProtocol = new UserEduProtocol();
            // The id is sent as its decimal string, for example 42L becomes "42".
            userEduProtocol.setId("" + id);
            userEduProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            // Unchecked assignment that relies on this protocol returning a
                            // UserEducationInfo payload.
                            BaseInfo<UserEducationInfo> myBaseInfo = baseInfo;
                            UserEducationInfo info = myBaseInfo.getDataInfo().getInfo();
                            addEduHolder.setData(info);
                            // Set only on success, so a failed load is retried on the next
                            // onStart.
                            loaded = true;
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.resume_addedu_title));
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        // The operate text view is found inside the bar's background view, recolored to the
        // primary color and handed to the holder.
        tv_bar_operate =(TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        addEduHolder.setTv_bar_operate(tv_bar_operate);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackGround(R.color.loginbarbg);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // The bar's back arrow uses the same doBack path as the system back key.
                AddEduFragment.this.doBack();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                Map<String, Object> params = addEduHolder.getParams();
                // getParams reports a validation failure through an "error" entry. When it is
                // present, the message is toasted and no request is sent.
                String error = (String) params.get("error");
                if(error!=null){
                    UIUtils.showToastSafe(error);
                }else{
                    // ""+null is "null", never empty: test the id itself so a new entry is added.
                    if(id == null){
                        add(params);
                    }else{
                        modify(params);

                    }
                }
            }
        });
    }

    private void modify(Map<String, Object> params) {
        UserEduModifyProtocol userEduModifyProtocol = new UserEduModifyProtocol();
        // Edit mode puts the id into the same params map the holder returned; add() sends the map
        // without an id.
        params.put("id",id);
        userEduModifyProtocol.setParames(params);
        userEduModifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED :
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void add(Map<String, Object> params) {
        UserEduAddProtocol userEduAddProtocol = new UserEduAddProtocol();
        userEduAddProtocol.setParames(params);
        userEduAddProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED :
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void delete() {
        UserEduDeleteProtocol userEduDeleteProtocol = new UserEduDeleteProtocol();
        // Only reachable in edit mode, because the delete listener is attached only when id is
        // non-null.
        userEduDeleteProtocol.setId(""+id);
        userEduDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED :
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void back() {

        // A response can arrive after the fragment has left its activity; getActivity() is then
        // null and the result is dropped.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(),0);
        ((ResumeActivity) getActivity()).refreshDate();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // bt_delete is the only id handled here; the click deletes immediately, with no
            // confirmation.
            case R.id.bt_delete:
                delete();
                break;
            default:
                break;
        }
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
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(),0);
        // With no edits, the page is popped at once. Otherwise a dialog asks first: the left
        // button only closes the dialog, and the right button discards the edits and pops.
        if(!addEduHolder.hasChange()){
            getActivity().getSupportFragmentManager().popBackStack();
        }else{
            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            AlertDialogUtils.alertBaseTwoBtOut(title,lefttxt,righttxt, new AlertDialogUtils.AlertDialogClickListener() {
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
}

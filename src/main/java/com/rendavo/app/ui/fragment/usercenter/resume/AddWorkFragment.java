/*
 * Hosts the screen for creating or editing a single work-experience entry of a resume, with a
 * title bar holding a back button and a save action. The form itself lives in an AddWorkHolder.
 * The optional "id" argument decides the mode: without it the form starts blank and saving calls
 * the add protocol; with it the record is loaded into the form and saving calls the modify
 * protocol, and the delete button becomes active. Each successful add, modify or delete pops the
 * fragment off the back stack. Back presses go through a discard-confirmation dialog.
 */
package com.rendavo.app.ui.fragment.usercenter.resume;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyAddProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddWorkHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

public class AddWorkFragment extends BaseBarFragment implements View.OnClickListener,BaseActivity.OnBackPressedListener{
    
    /**
     * Owns the form views; also produces the request parameters on save and receives the loaded
     * record in edit mode.
     */
    private AddWorkHolder addWorkHolder;
    private View contentView;
    /**
     * Null means a new entry. Bundle.getLong returns 0 for a missing key, so any non-null
     * arguments bundle leaves id non-null, and the screen is in edit mode even without an "id"
     * entry.
     */
    private Long id;
    /**
     * Kept so back() and doBack() can take its window token to hide the soft keyboard.
     */
    private View mRootView;
    private BarHolder barHolder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The superclass builds the root with the bar, so getBar() and setContview() are only
        // valid after this call.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();

        addWorkHolder = new AddWorkHolder();
        contentView = addWorkHolder.getRootView();
        setContview(contentView);
        Bundle arguments = getArguments();
        if(arguments !=null) {
            // Only the "id" key is read from the arguments.
            id = getArguments().getLong("id");
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the record from the server and
        // overwrites unsaved edits in the form.
        if(id== null) {
            addWorkHolder.setDeleteBtVisiable(View.INVISIBLE);
        } else {
            addWorkHolder.setDeleteBtVisiable(View.VISIBLE);

            // The delete button listener is attached only in edit mode, so a new entry has no
            // delete action.
            addWorkHolder.setBtListener(this);
            UserCompanyProtocol userCompanyProtocol = new UserCompanyProtocol();
            userCompanyProtocol.setId(id+"");
            userCompanyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    // Non-success results are ignored and the form stays as it was.
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<UserCompanyInfo> myBaseInfo = baseInfo;
                            // The payload is cast to UserCompanyInfo without a check; the record
                            // protocol is expected to return that type.
                            UserCompanyInfo info = (UserCompanyInfo) myBaseInfo.getDataInfo().getInfo();
                            addWorkHolder.setData(info);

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
        barHolder.setTitle(UIUtils.getString(R.string.resume_addwork_title));
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                AddWorkFragment.this.doBack();
            }
        });
        // Save reads the whole form; a validation failure is shown as a toast and nothing is sent.
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                Map<String,Object> params = addWorkHolder.getParams();
                // getParams reports validation failures under the "error" key instead of throwing.
                String error = (String) params.get("error");
                if(error!=null) {
                    UIUtils.showToastSafe(error);
                }  else {
                    if(StringUtils.isEmpty(id+"")) {
                        add(params);
                    } else {
                        modify(params);
                    }
                }

            }
        });
    }

    /**
     * Sends the edited form. The record id is put into the same params map the holder returned, so
     * that map is mutated.
     */
    private void modify(Map<String, Object> params) {
        UserCompanyModifyProtocol userCompanyModifyProtocol = new UserCompanyModifyProtocol();
        params.put("id",id);
        userCompanyModifyProtocol.setParames(params);
        userCompanyModifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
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

    /**
     * Sends the form without an id so the server creates a new record; the fragment closes only on
     * success.
     */
    private void add(Map<String, Object> params) {
        UserCompanyAddProtocol userCompanyAddProtocol = new UserCompanyAddProtocol();
        userCompanyAddProtocol.setParames(params);
        userCompanyAddProtocol.load(new BaseAsynProtocol.ResultCallBack() {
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

    /**
     * Deletes the record by id. Reached only from the delete button, which is wired only when id
     * is non-null.
     */
    private void delete() {
        UserCompanyDeleteProtocol userCompanyDeleteProtocol = new UserCompanyDeleteProtocol();
        userCompanyDeleteProtocol.setId(id+"");
        userCompanyDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack() {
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

    /**
     * Hides the keyboard before popping, since the pop alone would leave it open over the previous
     * screen.
     */
    private void back() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the delete button is handled; the save action comes through the bar listener
        // instead.
        switch (v.getId()) {
            case R.id.bt_delete:
                delete();
                break;
            default:
                break;
        }
    }

    /**
     * Registering here and clearing the listener in onPause routes hardware back presses to
     * doBack() only while this fragment is resumed.
     */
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
        String title =  UIUtils.getString(R.string.txt_no_save);
        String lefttxt = UIUtils.getString(R.string.cacel);
        String righttxt = UIUtils.getString(R.string.enter);
        AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt,new AlertDialogUtils.AlertDialogClickListener() {
            // This callback deliberately does nothing.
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

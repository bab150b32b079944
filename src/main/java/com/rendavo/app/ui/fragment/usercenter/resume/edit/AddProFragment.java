/*
 * Shows a form for one project entry of the user's resume. With no id argument it creates a new
 * project; with an id it loads that project once per view and can modify or delete it.
 * onCreateView builds the views and reads the id, onStart shows the delete button and fetches the
 * project, and setBar's save action picks add or modify by whether an id exists. Every request
 * callback calls back() only on success, which hides the keyboard, has the hosting ResumeActivity
 * refreshDate and pops the back stack. The back arrow and the system back key share doBack, which
 * asks before dropping unsaved changes.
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
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.project.UserProjectAddProtocol;
import com.rendavo.app.http.protocol.user.resume.project.UserProjectDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.project.UserProjectModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.project.UserProjectProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddProjectHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

public class AddProFragment extends BaseBarFragment implements View.OnClickListener, BaseActivity.OnBackPressedListener {
    private View contentView;
    private BarHolder barHolder;
    private AddProjectHolder addProjectHolder;
    private View mRootView;
    private TextView tv_bar_operate;
    /**
     * Project id from the "id" argument. It is null only when no arguments bundle was passed, and
     * that case means a new project: no delete button, and save calls add.
     */
    private Long id;
    /**
     * Becomes true after a successful fetch fills addProjectHolder. It is reset in onCreateView
     * because a recreated view has a new, empty holder.
     */
    private boolean projectLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created first, because getBar and setContview attach the bar and the
        // project form to it.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        addProjectHolder = new AddProjectHolder();
        projectLoaded = false;
        contentView = addProjectHolder.getRootView();
        setContview(contentView);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getLong yields 0 for a missing key, so an arguments bundle without "id" still leaves
            // id non-null.
            id = getArguments().getLong("id");
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (id == null) {
            // A new project has nothing to delete. INVISIBLE keeps the button's layout space, and
            // no listener is set in this branch.
            addProjectHolder.setDeleteBtVisiable(View.INVISIBLE);
        } else {
            addProjectHolder.setDeleteBtVisiable(View.VISIBLE);
            // The listener is set on every start, even when the early return below skips the
            // fetch.
            addProjectHolder.setBtListener(this);
            if (projectLoaded) {
                return;
            }
            UserProjectProtocol userProjectProtocol = new UserProjectProtocol();
            userProjectProtocol.setId("" + id);
            // The project is fetched until it has filled the current view, so later starts keep the
            // user's edits.
            // Only state 5 fills the holder; any other result leaves the fields untouched.
            userProjectProtocol.load(new BaseAsynProtocol.ResultCallBack<UserProjectInfo>() {
                @Override
                public void resultListener(BaseInfo<UserProjectInfo> result) {
                    int state = LoadResult.check(result);
                    switch (state) {
                        case LoadResult.STATE_SUCCEED:
                            UserProjectInfo userProjectInfo = (UserProjectInfo) result.getDataInfo().getInfo();
                            addProjectHolder.setData(userProjectInfo);
                            projectLoaded = true;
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
        // The title comes from a string resource, and the save label is shared with the other
        // resume edit screens.
        barHolder.setTitle(UIUtils.getString(R.string.resume_addproject_title));
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        // The save text view is found inside the bar's background and passed to the holder, so the
        // holder can reach the bar's save button.
        tv_bar_operate = (TextView)barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        addProjectHolder.setTv_bar_operate(tv_bar_operate);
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
                // getParams returns the form values. A non-null "error" entry holds a validation
                // message, which is shown as a toast instead of sending anything.
                Map<String, Object> params = addProjectHolder.getParams();
                String error = (String) params.get("error");
                if (error != null) {
                    UIUtils.showToastSafe(error);
                } else {
                    // no id means a new entry
                    if (id == null || StringUtils.isEmpty("" + id)) {
                        add(params);
                    } else {
                        modify(params);
                    }
                }
            }
        });
    }

    private void modify(Map<String, Object> params) {
        UserProjectModifyProtocol userProjectModifyProtocol = new UserProjectModifyProtocol();
        // The id is added to the map from getParams so the modify request names the project. add
        // sends the same kind of map without an id.
        params.put("id", id);
        userProjectModifyProtocol.setParames(params);
        userProjectModifyProtocol.load(new BaseAsynProtocol.ResultCallBack<String>() {
            @Override
            public void resultListener(BaseInfo<String> result) {
                int state = LoadResult.check(result);
                switch (state) {
                    case LoadResult.STATE_SUCCEED:
                        // Only a successful state closes the screen. Otherwise the form stays open
                        // with the user's input intact.
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void add(Map<String, Object> params) {
        UserProjectAddProtocol userProjectAddProtocol = new UserProjectAddProtocol();
        userProjectAddProtocol.setParames(params);
        userProjectAddProtocol.load(new BaseAsynProtocol.ResultCallBack<String>() {
            @Override
            public void resultListener(BaseInfo<String> result) {
                int state = LoadResult.check(result);
                switch (state) {
                    case LoadResult.STATE_SUCCEED:
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void delete() {
        UserProjectDeleteProtocol userProjectDeleteProtocol = new UserProjectDeleteProtocol();
        // Only the id is sent, and the request starts right after the delete button is tapped,
        // without asking first.
        userProjectDeleteProtocol.setId("" + id);
        userProjectDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack<String>() {
            @Override
            public void resultListener(BaseInfo<String> result) {
                int state = LoadResult.check(result);
                switch (state) {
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
        // A response can come back after the fragment has been detached. This guard stops the
        // calls below from running on a null activity.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        ((ResumeActivity) getActivity()).refreshDate();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the switch handles it. Only bt_delete is
        // acted on.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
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
        // Hiding the keyboard first keeps it from staying up over the dialog or the screen shown
        // after the pop.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        // With no changes reported by the holder, the fragment leaves at once without a dialog.
        if (!addProjectHolder.hasChange()) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            // The first content button just closes the dialog and keeps the user on the form. The
            // second closes it and pops the fragment, discarding the edits. operateClickListener
            // is left empty.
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

/*
 * Shows a form for one honor or award entry of the user's resume. With no id argument it creates a
 * new entry; with an id it loads, modifies or deletes the entry with that id. onCreateView builds
 * the views and reads the id, onStart sets up the delete button and starts the fetch, and setBar
 * wires the save button to add or modify. Each request reports through a callback, and only a
 * successful result calls back(), which hides the keyboard, tells the hosting ResumeActivity to
 * refreshDate and pops this fragment off the back stack. The bar's back arrow and the system back
 * key both go through doBack, which asks before dropping unsaved edits.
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
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.honor.UserHonorAddProtocol;
import com.rendavo.app.http.protocol.user.resume.honor.UserHonorDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.honor.UserHonorModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.honor.UserHonorProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddHonorHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

public class AddHonorFragment extends BaseBarFragment implements View.OnClickListener,BaseActivity.OnBackPressedListener{
    private View contentView;
    private BarHolder barHolder;
    private AddHonorHolder addHonorHolder;
    private View mRootView;
    private TextView tv_bar_operate;
    /**
     * Entry id taken from the "id" argument. It stays null when the fragment has no arguments
     * bundle, and null means a new entry: the delete button is hidden and save goes to add instead
     * of modify.
     */
    private Long id;
    /**
     * Set once the fetched entry has filled addHonorHolder. It is reset in onCreateView because
     * each new view gets a new holder, and that holder must be filled again.
     */
    private boolean honorLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view must exist before getBar and setContview, which attach the bar and the
        // holder's form to it.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        addHonorHolder = new AddHonorHolder();
        contentView = addHonorHolder.getRootView();
        setContview(contentView);

        honorLoaded = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is absent, so any arguments bundle makes id
            // non-null.
            id = getArguments().getLong("id");
        }

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without an id there is nothing to delete. INVISIBLE hides the button but keeps its space
        // in the layout, and no click listener is attached in this branch.
        if (id == null) {
            addHonorHolder.setDeleteBtVisiable(View.INVISIBLE);
        } else {
            addHonorHolder.setDeleteBtVisiable(View.VISIBLE);
            // The fragment listens to the delete button, and onClick routes bt_delete to delete().
            addHonorHolder.setBtListener(this);
            UserHonorProtocol userHonorProtocol = new UserHonorProtocol();
            userHonorProtocol.setId(id+"");
            // This runs on every onStart, so the entry is fetched again each time the fragment
            // starts. Only the first state 5 result fills the holder; any other result leaves the
            // fields as they are.
            userHonorProtocol.load(new BaseAsynProtocol.ResultCallBack<UserHonor>() {
                @Override
                public void resultListener(BaseInfo<UserHonor> result) {
                    int state = LoadResult.check(result);
                    switch (state){
                        case LoadResult.STATE_SUCCEED:
                            if (honorLoaded) {
                                break;
                            }
                            UserHonor userHonor = (UserHonor) result.getDataInfo().getInfo();
                            addHonorHolder.setData(userHonor);
                            honorLoaded = true;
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
        barHolder.setTitle("\u8363\u8a89\u5956\u9879");
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        // The save text view is found inside the bar's background view and handed to the holder,
        // so the holder can reach the bar's save button.
        tv_bar_operate = (TextView)barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        addHonorHolder.setTv_bar_operate(tv_bar_operate);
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
                // getParams collects the form fields. A non-null "error" entry is a validation
                // message: it is shown as a toast and no request is sent.
                Map<String, Object> params = addHonorHolder.getParams();
                String error = (String) params.get("error");
                if (error != null) {
                    UIUtils.showToastSafe(error);
                } else {
                    // no id means a new entry
                    if (id == null || StringUtils.isEmpty(id+"")) {
                        add(params);
                    } else {
                        modify(params);
                    }
                }
            }
        });
    }

    private void modify(Map<String, Object> params) {
        UserHonorModifyProtocol userHonorModifyProtocol = new UserHonorModifyProtocol();
        // The id is added to the same map that getParams returned, so the modify request names the
        // entry being changed. add sends the map without an id.
        params.put("id", id);
        userHonorModifyProtocol.setParames(params);
        userHonorModifyProtocol.load(new BaseAsynProtocol.ResultCallBack<String>() {
            @Override
            public void resultListener(BaseInfo<String> result) {
                int state = LoadResult.check(result);
                switch (state){
                    case LoadResult.STATE_SUCCEED:
                        // Only success leaves the screen. On any other state the form stays open
                        // and keeps the user's input.
                        back();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void add(Map<String, Object> params) {
        UserHonorAddProtocol userHonorAddProtocol = new UserHonorAddProtocol();
        userHonorAddProtocol.setParames(params);
        userHonorAddProtocol.load(new BaseAsynProtocol.ResultCallBack<String>() {
            @Override
            public void resultListener(BaseInfo<String> result) {
                int state = LoadResult.check(result);
                switch (state){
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
        UserHonorDeleteProtocol userHonorDeleteProtocol = new UserHonorDeleteProtocol();
        // Only the id is sent, and the request starts as soon as the delete button is tapped, with
        // no confirmation step.
        userHonorDeleteProtocol.setId(id+"");
        userHonorDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack<String>() {
            @Override
            public void resultListener(BaseInfo<String> result) {
                int state = LoadResult.check(result);
                switch (state){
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
        // The callback can arrive after the fragment has left its activity. Without this guard,
        // the calls below would fail on a null activity.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(),0);
        ((ResumeActivity)getActivity()).refreshDate();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.bt_delete://删除
                delete();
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
        // The keyboard is hidden first so it does not stay open over the dialog or the previous
        // screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(),0);
        // hasChange decides whether leaving would lose edits. With no changes, the fragment is
        // popped at once.
        if (!addHonorHolder.hasChange()) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            // The first content button only closes the dialog and keeps the form. The second
            // closes it and pops the fragment, dropping the edits. operateClickListener does
            // nothing.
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

/*
 * Shows a form for one work-experience entry of a resume. It either creates the entry, or in edit
 * mode loads, modifies or deletes it through the user-company protocols. Whether an id argument is
 * present picks the mode. onStart fills the holder from the server, setBar wires the title bar's
 * save and back actions, and each successful request ends in back(), which refreshes the hosting
 * ResumeActivity and pops this fragment. Back presses from the activity reach doBack only between
 * onResume and onPause, and doBack asks before discarding changes the holder reports.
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
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyAddProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyDeleteProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.work.UserCompanyProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.AddWorkHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

public class AddWorkFragment extends BaseBarFragment implements View.OnClickListener, BaseActivity.OnBackPressedListener {
  private View mRootView;
  private BarHolder barHolder;
  private AddWorkHolder addWorkHolder;
  private View contentView;
  private TextView tv_bar_operate;
  /**
   * Record id taken from the arguments; null means a new entry, any value means edit mode, and
   * only then is the delete button shown and wired.
   */
  private Long id;
  /**
   * Set only when the fetch in onStart succeeds, so after a failed fetch the next onStart tries
   * again.
   */
  private boolean loaded;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mRootView = super.onCreateView(inflater, container, savedInstanceState);
    barHolder = getBar();
    addWorkHolder = new AddWorkHolder();
    // Reset for each new view, so a recreated view is filled from the server again rather than
    // left blank.
    loaded = false;
    contentView = addWorkHolder.getRootView();
    setContview(contentView);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Bundle.getLong returns 0 when the key is absent, so any non-null arguments put the
      // fragment in edit mode.
      id = getArguments().getLong("id");
    }
    return mRootView;
  }


  /**
   * In edit mode the record is fetched until it has filled the current view, so coming back to the
   * front keeps the user's input. When adding, the delete button is hidden and gets no listener.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (id == null) {
      addWorkHolder.setDeleteBtVisiable(View.INVISIBLE);
    } else {
      addWorkHolder.setDeleteBtVisiable(View.VISIBLE);
      addWorkHolder.setBtListener(this);
      if (loaded) {
        return;
      }
      UserCompanyProtocol userCompanyProtocol = new UserCompanyProtocol();
      // The id is sent as its decimal string, for example 42 becomes "42".
      userCompanyProtocol.setId(id + "");
      userCompanyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
        @Override
        public void resultListener(BaseInfo baseInfo) {
          int result = LoadResult.check(baseInfo);
          switch (result) {
            case LoadResult.STATE_SUCCEED:
              // Unchecked assignment from the raw BaseInfo; the payload is read as a
              // UserCompanyInfo.
              BaseInfo<UserCompanyInfo> myBaseInfo = baseInfo;
              UserCompanyInfo info = myBaseInfo.getDataInfo().getInfo();
              addWorkHolder.setData(info);
              loaded = true;
              break;
            // Any other result leaves the form empty and loaded false, with no message shown by
            // this code.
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
    tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
    tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
    // The holder receives the save label view as well as the bar.
    addWorkHolder.setTv_bar_operate(tv_bar_operate);
    /******状态栏/导航*********/
    barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
    barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
    barHolder.setBackGround(R.color.loginbarbg);

    /******监听器*********/
    barHolder.setBackClickListener(new BarHolder.BackClickListener() {
      @Override
      public void BackClick() {
        doBack();
      }
    });
    barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
      @Override
      public void OperateClick() {
        // When the form fails its checks, getParams puts an "error" string in the map; then only a
        // toast appears and no request is sent.
        Map<String, Object> params = addWorkHolder.getParams();
        String error = (String) params.get("error");
        if (error != null) {
          UIUtils.showToastSafe(error);
        } else {
          // 没有id时为新增，否则为修改
          if (id == null) {
            add(params);
          } else {
            modify(params);
          }

        }
      }
    });
  }

  private void modify(Map<String, Object> params) {
    UserCompanyModifyProtocol userCompanyModifyProtocol = new UserCompanyModifyProtocol();
    // modify is reached only when id is non-null, so the map sent here always carries the record
    // id next to the form fields.
    params.put("id", id);
    userCompanyModifyProtocol.setParames(params);
    userCompanyModifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
      @Override
      public void resultListener(BaseInfo baseInfo) {
        int result = LoadResult.check(baseInfo);
        switch (result) {
          case LoadResult.STATE_SUCCEED:
            // Only a successful result closes the page; any other result leaves the form open with
            // the input kept.
            back();
            break;
        }
      }
    });
  }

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
        }
      }
    });
  }

  /**
   * Deletes the record at once, without confirmation. It is reached only through the delete
   * button, which gets its listener only when id is set.
   */
  private void delete() {
    UserCompanyDeleteProtocol userCompanyDeleteProtocol = new UserCompanyDeleteProtocol();
    userCompanyDeleteProtocol.setId(id + "");
    userCompanyDeleteProtocol.load(new BaseAsynProtocol.ResultCallBack() {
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

  private void back() {
    // The response can arrive after the fragment is detached; with no activity there is nothing to
    // refresh or pop.
    if (getActivity() == null) {
      return;
    }
    //隐藏软键盘
    InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
    // 刷新简历页面
    ((ResumeActivity) getActivity()).refreshDate();
    this.getActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    // Reports the click to the GrowingIO agent before handling it; only the delete button's id is
    // acted on.
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.bt_delete:
        delete();
        break;
    }
  }

  /**
   * Registers for back presses only while resumed; the cast requires BaseActivity as the host.
   */
  @Override
  public void onResume() {
    ((BaseActivity) getActivity()).
        setOnBackPressedListener(this);
    super.onResume();
  }

  /**
   * Clears the registration so a paused fragment no longer takes the back key.
   */
  @Override
  public void onPause() {
    ((BaseActivity) getActivity()).
        setOnBackPressedListener(null);
    super.onPause();
  }

  @Override
  public void doBack() {
    //隐藏软键盘
    InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(this.getActivity().INPUT_METHOD_SERVICE);
    // The keyboard is hidden first, so it does not stay open over the previous page or over the
    // dialog.
    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
    // When the holder reports no change, the page closes without asking.
    if (!addWorkHolder.hasChange()) {
      this.getActivity().getSupportFragmentManager().popBackStack();
    } else {
      String title = UIUtils.getString(R.string.txt_no_save);
      String lefttxt = UIUtils.getString(R.string.cacel);
      String righttxt = UIUtils.getString(R.string.enter);
      // The operate callback does nothing; content1 only closes the dialog and keeps the edits,
      // while content2 closes it and pops without saving.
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

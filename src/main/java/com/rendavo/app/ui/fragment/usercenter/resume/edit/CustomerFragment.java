/*
 * Edits the custom module of the user's resume, a title and a body text stored on the user
 * profile. onCreateView builds the form and starts getUserInfo; its success stores the loaded
 * title and content as the baseline, fills the fields, and only then attaches text watchers. Each
 * edit updates the character counter and enables the save label only when both fields are filled
 * and differ from the baseline. Saving validates again with toasts, sends both fields through
 * ModifyProtocol, and on success refreshes the hosting ResumeActivity and pops. Back presses
 * compare the fields with the baseline before leaving.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.AlertDialog;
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
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerFragment extends BaseBarFragment implements BaseActivity.OnBackPressedListener {
  private View mRootView;
  private BarHolder barHolder;
  private ResumeCombineLayout cl_title;
  private TextView tv_bar_operate;
  private ResumeCombineLayout cl_content;
  private TextView tv_txt_left;
  private EditText edit_title;
  private EditText et_content;
  /**
   * Content as loaded from the server, the baseline for change detection; null until the load
   * succeeds.
   */
  private String content;
  /**
   * Title as loaded from the server, the other half of the baseline; null until the load succeeds.
   */
  private String title;
  private View contentView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mRootView = super.onCreateView(inflater, container, savedInstanceState);
    barHolder = getBar();
    //获取contentView
    contentView = UIUtils.inflate(R.layout.fragment_uc_resume_customer);
    cl_title = (ResumeCombineLayout) contentView.findViewById(R.id.cl_title);
    cl_content = (ResumeCombineLayout) contentView.findViewById(R.id.cl_content);
    edit_title = cl_title.getEdit();
    et_content = (EditText) contentView.findViewById(R.id.et_content);
    tv_txt_left = (TextView) contentView.findViewById(R.id.tv_txt_left);
    ResumeCombineLayout cl_content = (ResumeCombineLayout) contentView.findViewById(R.id.cl_content);
    // The edit inside the cl_content row is made non-focusable and shows a fixed label; the body
    // text is typed into et_content.
    cl_content.getEdit().setFocusable(false);
    cl_content.setEditContent("内容介绍");

    setContview(contentView);
    //加载数据
    getUserInfo();
    return mRootView;
  }

  /**
   * Called only after a successful load, so the setText calls made there do not trigger
   * editListener before a baseline exists.
   */
  private void addListener() {
    cl_content.addEditText(et_content);
    et_content.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        editListener();

      }
    });
    edit_title.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        editListener();
      }
    });
  }

  /**
   * Runs after every change to either field, for example typing "abc" as content shows "3/1000" in
   * the primary color, and clearing it shows "0/1000" in grey.
   */
  private void editListener() {
    String cur_content = et_content.getText().toString();
    String cur_title = edit_title.getText().toString();
    //设置已输入字数
    tv_txt_left.setText(cur_content.length() + "/1000");

    if (StringUtils.isEmpty(cur_content)) {
      tv_txt_left.setTextColor(Color.parseColor("#666666"));
    } else {
      tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
    }
    // validate(false) checks without toasts; the label turns active only when both fields are
    // non-empty and at least one differs from the baseline, so changing just the title is enough.
    if (validate(false) != null && (!cur_content.equals(content) ||
        !cur_title.equals(title))) {
      tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
      tv_bar_operate.setClickable(true);
    } else {
      tv_bar_operate.setTextColor(Color.parseColor("#999999"));
      tv_bar_operate.setClickable(false);
    }

  }

  private void getUserInfo() {
    UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
    userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
      @Override
      public void resultListener(BaseInfo baseInfo) {
        int result = LoadResult.check(baseInfo);
        switch (result) {
          case LoadResult.STATE_SUCCEED:
            BaseInfo<TUser> myBaseInfo = baseInfo;
            TUser tUser = myBaseInfo.getDataInfo().getInfo();
            //加载原始数据
            content = tUser.getCustomModuleContent();
            title = tUser.getCustomModuleTitle();
            et_content.setText(tUser.getCustomModuleContent());
            edit_title.setText(tUser.getCustomModuleTitle());
            // With empty content the counter is left as it is.
            if (!StringUtils.isEmpty(content)) {
              tv_txt_left.setText(content.length() + "/1000");
            }

            addListener();
            break;
          // On failure no watchers are attached, so the save label stays in the disabled state set
          // in setBar.
          default:
            break;
        }
      }
    });
  }

  @Override
  public void setBar() {
    barHolder.setBackButtonVisibility(View.VISIBLE);
    barHolder.setTitle("自定义模块");
    barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
    //保存按钮
    tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
    tv_bar_operate.setVisibility(View.VISIBLE);
    tv_bar_operate.setTextColor(Color.parseColor("#999999"));
    tv_bar_operate.setText(UIUtils.getString(R.string.basic_info_edit_save));
    // Starts disabled; editListener turns it on once a valid change exists.
    tv_bar_operate.setClickable(false);


    barHolder.getBg();
    barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
    barHolder.setBackClickListener(new BarHolder.BackClickListener() {
      @Override
      public void BackClick() {
        doBack();
      }
    });
    barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
      @Override
      public void OperateClick() {
        save();
      }
    });
    barHolder.setBackGround(R.color.loginbarbg);
  }

  public void save() {
    // Validates again, this time with toasts; a null map means a field is empty, and then nothing
    // is sent.
    Map<String, Object> map = validate(true);
    // 校验未通过时不提交
    if (map != null) {
      upLoadInfo(map);
    }

  }

  /**
   * flag chooses whether a failure is shown as a toast. The title is checked first, so with both
   * fields empty only the title message appears. The result is null on failure, else a map holding
   * both fields under the keys sent to ModifyProtocol.
   */
  private Map<String, Object> validate(boolean flag) {
    Map<String, Object> map = new HashMap<>();
    String content = et_content.getText().toString();
    String title = edit_title.getText().toString();
    if (StringUtils.isEmpty(title)) {
      if (flag)
        UIUtils.showToastSafe("请填写自定义模块标题");
      map = null;
    } else if (StringUtils.isEmpty(content)) {
      if (flag)
        UIUtils.showToastSafe("请填写自定义模块内容");
      map = null;
    } else {
      map.put("customModuleTitle", title);
      map.put("customModuleContent", content);
    }
    return map;
  }


  /**
   * Only the two custom-module fields are in the map, so only they are submitted through
   * ModifyProtocol.
   */
  public void upLoadInfo(Map<String, Object> map) {
    ModifyProtocol modifyProtocol = new ModifyProtocol();
    modifyProtocol.setParames(map);
    modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
      @Override
      public void resultListener(BaseInfo baseInfo) {
        int result = LoadResult.check(baseInfo);
        switch (result) {
          case LoadResult.STATE_SUCCEED:
            // The response may arrive after the fragment is detached; then nothing more is done.
            if (getActivity() == null) {
              break;
            }
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            // 刷新简历页面
            ((ResumeActivity) getActivity()).refreshDate();
            getActivity().getSupportFragmentManager().popBackStack();
            break;
          default:
            break;
        }
      }
    });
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
    // The keyboard is hidden before the page closes or the dialog opens.
    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
    // The content and the title are compared with the loaded values; when both match, the page
    // closes without asking. Otherwise content2 leaves without saving and content1
    // stays.
    String cur_content = et_content.getText().toString();
    String cur_title = edit_title.getText().toString();
    // Before a successful load, content and title are still null, so equals fails and the dialog
    // appears even when the fields were not touched.
    if (cur_content.equals(content) && cur_title.equals(title)) {
      this.getActivity().getSupportFragmentManager().popBackStack();
    } else {
      String title = UIUtils.getString(R.string.txt_no_save);
      String lefttxt = UIUtils.getString(R.string.cacel);
      String righttxt = UIUtils.getString(R.string.enter);
      AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {

        // The operate callback is left empty, so that button does nothing here.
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

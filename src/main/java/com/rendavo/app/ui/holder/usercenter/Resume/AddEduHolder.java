/*
 * Holds the form for adding or editing one resume education entry: school, major, degree and
 * graduation year. School and major are typed in. Degree and graduation year are non-focusable
 * fields that open bottom wheel-picker dialogs. Each commit handler writes its choice back and
 * then clicks the cancel button to close and clean up. Every edit reported by the four combined
 * layouts runs onEditTxtChangeListener, which validates through getParams, compares against the
 * snapshot taken in refreshView, and colours the toolbar action. setTv_bar_operate must be called
 * before refreshView, because refreshView ends with that check.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  AddEduHolder extends BaseHolder<UserEducationInfo>  implements ResumeCombineLayout.ResumeEditTxtChangeListener{

    private ResumeCombineLayout cl_school;
    private ResumeCombineLayout cl_major;
    private ResumeCombineLayout cl_education;
    private ResumeCombineLayout cl_graduationyear;
    private EditText edit_school;
    private EditText edit_major;
    private EditText edit_education;
    private EditText edit_graduationyear;
    private Button bt_delete;
    private WheelView wheelviewleft;
    private WheelView wheelviewright;
    /**
     * The single-column wheel used by the degree picker. The two wheels above are for year and
     * month.
     */
    private WheelView wheelview;
    /**
     * dialog, tv_wheel_commit and tv_wheel_cancel always refer to the picker that was opened most
     * recently. The cancel handler sets dialog back to null.
     */
    private AlertDialog dialog;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    /**
     * A 1-based index into educationItems. It is set from the loaded degree or from the wheel
     * position plus one, and stays 0 until one of those happens.
     */
    private int netDegree;
    private TextView tv_bar_operate;
    private String[] educationItems;

    public void setTv_bar_operate(TextView tv_bar_operate) {
        this.tv_bar_operate = tv_bar_operate;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_uc_resume_addedu);
        cl_school = (ResumeCombineLayout) view.findViewById(R.id.cl_school);
        cl_major = (ResumeCombineLayout) view.findViewById(R.id.cl_major);
        cl_education = (ResumeCombineLayout) view.findViewById(R.id.cl_education);
        cl_graduationyear = (ResumeCombineLayout) view.findViewById(R.id.cl_graduationyear);
        // Each combined layout reports its text edits back to this holder's
        // onEditTxtChangeListener.
        cl_school.setResumeEditTxtChangeListener(this);
        cl_major.setResumeEditTxtChangeListener(this);
        cl_education.setResumeEditTxtChangeListener(this);
        cl_graduationyear.setResumeEditTxtChangeListener(this);
        edit_school = cl_school.getEdit();
        edit_major = cl_major.getEdit();
        edit_education = cl_education.getEdit();
        edit_graduationyear = cl_graduationyear.getEdit();
        // Making the fields non-focusable stops the keyboard from opening, so a tap only triggers
        // the click listener and opens a picker.
        processInServiceTime();//处理毕业时间和学历的点击事件
        bt_delete = (Button) view.findViewById(R.id.bt_delete);
        // The array is loaded here, before any click can open the degree picker that reads it.
        educationItems = UIUtils.getStringArray(R.array.educationItems);
        return view;
    }

    private void processInServiceTime() {
        edit_graduationyear.setFocusable(false);
        edit_education.setFocusable(false);
        edit_graduationyear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShowFinishYearDialog(UIUtils.getString(R.string.resume_addedu_graduationyear));
            }
        });
        edit_education.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showEducationDialog();
            }
        });
    }

    @Override
    public void refreshView() {
        UserEducationInfo data = getData();
        edit_school.setText(data.getSchoolName());
        edit_major.setText(data.getFieldOfStudy());
        int degree = data.getDegree();
        // A degree of 0 or less means none was chosen, so the field and netDegree are left
        // unchanged. Otherwise degree 3 maps to educationItems[2], so the degree must not exceed
        // the array length.
        if(degree>0){
            netDegree = degree;
            String edu = educationItems[netDegree-1];
            edit_education.setText(edu);
        }
        edit_graduationyear.setText(data.getFinishYear());
        // This snapshot of the four fields' text is the baseline that hasChange compares against.
        oldMessage = getOldMessage(edit_school,edit_major,edit_education,edit_graduationyear);
        // Runs the check straight after loading. Unchanged data makes hasChange false, so the
        // toolbar action starts grey.
        onEditTxtChangeListener();
    }


    //毕业时间选择
    public void ShowFinishYearDialog(String title) {
        // FinishYearDialog both builds and shows the dialog and stores it in dialog, so dialog is
        // non-null when the handlers below run.
        View view = FinishYearDialog();
        cl_graduationyear.setIvTitleFocus(true);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_graduationyear.setIvTitleFocus(false);
                finishYearDialogCommit();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_graduationyear.setIvTitleFocus(false);
                // Closes the picker, detaches both button listeners and clears dialog. The commit
                // path reuses this cleanup through performClick.
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    private View FinishYearDialog() {
        View view = UIUtils.inflate(R.layout.alert_select_timepick_layout);
        wheelviewleft = (WheelView) view.findViewById(R.id.main_wheelview_left);
        wheelviewleft.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelviewleft.setSkin(WheelView.Skin.Holo); // Holo皮肤
        // The left wheel lists the years from DateUtils and the right wheel lists months. Both
        // show five rows and share one style.
        wheelviewleft.setWheelData(DateUtils.getWorkYearList(60,3));  // 数据集合
        wheelviewleft.setWheelSize(5);

        wheelviewright = (WheelView) view.findViewById(R.id.main_wheelview_right);
        wheelviewright.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelviewright.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelviewright.setWheelData(DateUtils.getMonthList());  // 数据集合
        wheelviewright.setWheelSize(5);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelviewleft.setStyle(style);
        wheelviewright.setStyle(style);
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    private void finishYearDialogCommit() {
        String year = (String) wheelviewleft.getSelectionItem();
        // Builds a "year.month" value by replacing the year suffix with a dot and padding
        // single-digit months with a zero. For example, items reading 2015年 and 3月 become
        // "2015.03".
        year = year.replace("年", ".");
        String month = (String) wheelviewright.getSelectionItem();
        month = month.replace("月", "");
        if (month.length() == 1) {
            month = "0" + month;
        }
        String content = year + month;
        edit_graduationyear.setText(content);
        // Triggers the cancel handler so that the dialog is dismissed and the listeners and dialog
        // field are cleared.
        tv_wheel_cancel.performClick();
    }

    //学历选择
    public void showEducationDialog() {
        // The layout's title is highlighted while the picker is open, and either button clears the
        // highlight.
        cl_education.setIvTitleFocus(true);
        View view = showDialog(creatEducationItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.resume_addedu_education));

        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_education.setIvTitleFocus(false);
                eduDialogCommit();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_education.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    private void eduDialogCommit() {
        int currentPosition = wheelview.getCurrentPosition();
        // Wheel positions start at 0, so adding one keeps netDegree in the same 1-based form that
        // refreshView reads: position 0 becomes degree 1.
        netDegree = currentPosition + 1;
        String edu = (String) wheelview.getSelectionItem();
        edit_education.setText(edu);
        tv_wheel_cancel.performClick();
    }

    /**
     * Builds and shows a single-wheel bottom dialog over the given list and stores it in dialog
     * and wheelview for the commit handler.
     */
    private View showDialog(List mlist) {
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview.setWheelData(mlist);  // 数据集合

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }
    private List<String> creatEducationItems(){
        // Returns a fixed-size list view backed by educationItems, so the wheel shows the items in
        // array order and positions match array indices.
        return Arrays.asList(educationItems);
    }

    /**
     * Starts empty, so before refreshView takes a snapshot, any non-empty content counts as a
     * change.
     */
    private String oldMessage = "";
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        String school = edit_school.getText().toString();
        String major = edit_major.getText().toString();
        String education = edit_education.getText().toString();
        String graduationyear = edit_graduationyear.getText().toString();
        // The fields are checked in order, and the first empty one returns a map holding only
        // "error". Only when all four are filled does the map carry schoolName, fieldOfStudy,
        // degree and finishYear.
        if (StringUtils.isEmpty(school)) {
            params.put("error", UIUtils.getString(R.string.toast_info_lack));
            return params;
        }
        if (StringUtils.isEmpty(major)) {
            params.put("error", UIUtils.getString(R.string.toast_info_lack));
            return params;
        }
        if (StringUtils.isEmpty(education)) {
            params.put("error", UIUtils.getString(R.string.toast_info_lack));
            return params;
        }
        if (StringUtils.isEmpty(graduationyear)) {
            params.put("error", UIUtils.getString(R.string.toast_info_lack));
            return params;
        }
        params.put("schoolName", school);
        params.put("fieldOfStudy", major);
        // Degree is sent as the numeric netDegree rather than the displayed text.
        params.put("degree", netDegree);
        params.put("finishYear", graduationyear);
        return params;
    }

    public void setDeleteBtVisiable(int visiable) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        bt_delete.setVisibility(visiable);
    }

    public void setBtListener(View.OnClickListener listener) {
        bt_delete.setOnClickListener(listener);
    }

    public boolean hasChange() {
        // A change is any difference between the current combined text of the four fields and the
        // snapshot from refreshView. Editing a field back to its loaded value therefore counts as
        // unchanged.
        String curMessage = getOldMessage(edit_school,edit_major,edit_education,edit_graduationyear);
        //判断是否有修改
        if (!oldMessage.equals(curMessage)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEditTxtChangeListener() {
        // getParams is called only for its error entry, which is null when all fields are filled.
        String error = (String) getParams().get("error");
        if (StringUtils.isEmpty(error) && hasChange()) {
            // Only the colour changes here: the primary colour means the form is complete and
            // differs from the loaded data, and dark grey means otherwise.
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        } else {
            tv_bar_operate.setTextColor(UIUtils.getColor(android.R.color.darker_gray));
        }
    }

}

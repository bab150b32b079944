/*
 * Builds and fills the resume form for an expected job, then turns the input into a request map.
 * Taps on the type and salary fields open a bottom wheel-picker dialog. A commit stores the picked
 * 1-based position as an integer code and shows its label. refreshView loads the texts and codes
 * from a UserExpectJobInfo, and getParams validates them. The dialog, its wheel and its two
 * buttons live in shared fields, so commit and cancel act on whichever picker was opened last.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserExpectJobInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddExpectHolder extends BaseHolder<UserExpectJobInfo> {

    private ResumeCombineLayout cl_expect_title;
    private ResumeCombineLayout cl_expect_type;
    private ResumeCombineLayout cl_expect_city;
    private ResumeCombineLayout cl_expect_salary;
    private ResumeCombineLayout cl_more;
    private EditText expect_title;
    private EditText expect_type;
    private EditText expect_city;
    private EditText expect_salary;
    private EditText edit_more;
    private EditText et_more_content;
    /**
     * Labels for the job type and salary pickers, loaded from string-array resources in initView;
     * a picked label's index plus one becomes the stored code.
     */
    private String[] worktypeItems;
    private String[] salartItems;
    private WheelView wheelview;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    private AlertDialog dialog;
    /**
     * Codes of the chosen salary and job type; they come either from the loaded data or from a
     * picker commit, and getParams treats any value below 1 as not chosen.
     */
    private int expectJobSalary;
    private int expectJobStatus;

    public AddExpectHolder() {
    }

    @Override
    protected View initView() {

        View contentView = UIUtils.inflate(R.layout.fragment_uc_resume_addexpectwork);
        cl_expect_title = (ResumeCombineLayout) contentView.findViewById(R.id.cl_expect_title);
        cl_expect_type = (ResumeCombineLayout) contentView.findViewById(R.id.cl_expect_type);
        cl_expect_city = (ResumeCombineLayout) contentView.findViewById(R.id.cl_expect_city);
        cl_expect_salary = (ResumeCombineLayout) contentView.findViewById(R.id.cl_expect_salary);
        cl_more = (ResumeCombineLayout) contentView.findViewById(R.id.cl_more);

        // Each combine layout exposes its inner EditText; only these references are used
        // afterwards for reading and writing values.
        expect_title = cl_expect_title.getEdit();
        expect_type = cl_expect_type.getEdit();
        expect_city = cl_expect_city.getEdit();
        expect_salary = cl_expect_salary.getEdit();
        edit_more = cl_more.getEdit();
        et_more_content = (EditText) contentView.findViewById(R.id.et_more_content);

        //处理点击事件
        processEdit();
        // Loaded once here; the picker dialogs wrap these arrays each time they open.
        worktypeItems = UIUtils.getStringArray(R.array.worktypeitems);
        salartItems = UIUtils.getStringArray(R.array.expectsalayitems);

        return contentView;
    }


    @Override
    public void refreshView() {
        // Relies on the fields assigned in initView. The city field keeps its postal code in its
        // view tag, not in its text, and getParams reads it back from there.
        UserExpectJobInfo data = getData();

        expect_title.setText(data.getExpectJobTitle());
        expect_type.setText(data.getExpectJobStatusName());
        expectJobStatus=data.getExpectJobStatus();
        expect_city.setText(data.getExpectCityName());
        String expectZipcode = data.getExpectZipcode();
        expect_city.setTag(expectZipcode);
        expect_salary.setText(data.getExpectJobSalaryName());
        expectJobSalary=data.getExpectJobSalary();
        et_more_content.setText(data.getExpectJobDescription());
    }

    private void processEdit() {
        // The picker-backed fields are made non-focusable so tapping them does not open a
        // keyboard; only job type and salary get click listeners that open a wheel dialog.
        expect_type.setFocusable(false);
        expect_city.setFocusable(false);
        expect_salary.setFocusable(false);
        edit_more.setFocusable(false);
        expect_type.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WorkTypeDialog();
            }
        });

        expect_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WorkSalaryDialog();
            }
        });
    }

    /**
     * Opens the wheel dialog with the job-type labels; its right button commits the choice and its
     * left button closes the dialog.
     */
    private void WorkTypeDialog() {

        View view = showDialog(creatWorkTypeItems());
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.resume_addexpect_type));
        tv_wheel_commit=view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WorkTypeCommit();
            }
        });

        tv_wheel_cancel=view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancels the dialog, detaches both button listeners and drops the dialog
                // reference, so the next opening starts from a fresh dialog built by showDialog.
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * Reads the wheel before the dialog is closed. Positions start at zero, so picking the third
     * label (position 2) stores job type code 3 and shows that label in the field.
     */
    private void WorkTypeCommit(){
        //当前位置
       expectJobStatus=wheelview.getCurrentPosition()+1;
        //内容
        String edu = (String) wheelview.getSelectionItem();
        expect_type.setText(edu);
        // Closes the dialog by reusing the cancel button's handler instead of repeating its steps.
        tv_wheel_cancel.performClick();
    }

    private void WorkSalaryDialog() {

        View view = showDialog(creatSalaryItems());
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.resume_addexpect_salary));
        tv_wheel_commit=view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WorkSalaryCommit();
            }
        });

        tv_wheel_cancel=view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * Same flow as WorkTypeCommit but for salary; for example the first salary label (position 0)
     * stores code 1.
     */
    private void WorkSalaryCommit() {
        //当前位置
        expectJobSalary=wheelview.getCurrentPosition()+1;
        //内容
        String edu = (String) wheelview.getSelectionItem();
        expect_salary.setText(edu);
        tv_wheel_cancel.performClick();
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, which becomes the wheel's data.
     */
    private List<String> creatWorkTypeItems() {
        return Arrays.asList(worktypeItems);
    }

    private List<String> creatSalaryItems() {
        return Arrays.asList(salartItems);
    }

    /**
     * Inflates the picker layout, configures the shared wheel field with the given labels and
     * shows it in a bottom dialog kept in the dialog field; the returned view lets the caller set
     * the title and buttons.
     */
    private View showDialog(List list) {
        //设置数据
        View view = UIUtils.inflate(R.layout.alert_select_layout);

        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview.setWheelData(list);  // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Shows five rows at once, with the selected row in larger text than the others.
        wheelview.setWheelSize(5);
        style.selectedTextSize=20;
        style.textSize=16;
        style.holoBorderColor= UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    /**
     * Returns either a map holding only an "error" message or a map of the six request values;
     * callers can test for the error key before submitting.
     */
    public Map<String,Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        String expectJobTitle=expect_title.getText().toString();
        String city=expect_city.getText().toString();
        String cityCode=(String)expect_city.getTag();
        String expectJobDescription=et_more_content.getText().toString();
        // Checks run in order and stop at the first failure: empty title, unset salary code, unset
        // job type code, then empty city name; each reports the same missing-information message.
        if (StringUtils.isEmpty(expectJobTitle)) {
            map.put("error", UIUtils.getString(R.string.toast_info_lack));
        } else if (expectJobSalary < 1) {
            map.put("error", UIUtils.getString(R.string.toast_info_lack));
        } else if (expectJobStatus < 1) {
            map.put("error", UIUtils.getString(R.string.toast_info_lack));
        }else if (StringUtils.isEmpty(city+"")) {
            map.put("error", UIUtils.getString(R.string.toast_info_lack));
        } else {

            // Description and postal code are not validated, so the description may be empty and
            // the code is whatever tag refreshView stored.
            map.put("expectCityName",city );
            map.put("expectZipcode",cityCode);
            map.put("expectJobDescription",expectJobDescription );
            map.put("expectJobSalary",expectJobSalary );
            map.put("expectJobStatus",expectJobStatus);
            map.put("expectJobTitle",expectJobTitle );
        }
        return map;
    }

}

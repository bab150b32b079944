/*
 * Edits one award entry of a resume: its name, role, issuer, date, link and a plain-text
 * description with a character counter. refreshView fills the fields from a UserHonor, turning its
 * HTML description into text, and records a snapshot so hasChange can tell whether anything was
 * edited. Every field change calls onEditTxtChangeListener. It colors the operate button supplied
 * through setTv_bar_operate when getParams finds no error and the content differs from the
 * snapshot. The date comes from a three-wheel dialog whose day list is rebuilt when the year or
 * month changes.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the combine layout's change callback, so the six layouts it is registered on report
 * edits to onEditTxtChangeListener.
 */
public class AddHonorHolder extends BaseHolder<UserHonor> implements ResumeCombineLayout.ResumeEditTxtChangeListener {

    private final int STARTTIME = 0;
    private final int ENDTIME = 1;
    private ResumeCombineLayout cl_title;
    private ResumeCombineLayout cl_occupation;
    private ResumeCombineLayout cl_publishtime;
    private ResumeCombineLayout cl_issuer;
    private ResumeCombineLayout cl_link;
    private ResumeCombineLayout cl_description;

    private EditText edit_title;
    private EditText edit_occupation;
    private EditText edit_publishtime;
    private EditText edit_issuer;
    private EditText edit_link;
    private EditText edit_description;
    private EditText et_more_content;

    private TextView tv_bar_operate;

    //区别时间转轮
    private AlertDialog dialog;
    private WheelView wheelviewleft;
    private WheelView wheelviewmiddle;
    private WheelView wheelviewright;
    private WheelView wheelview;

    private Button bt_delete;

    private TextView tv_txt_left;



    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    /**
     * Snapshot of the fields taken in refreshView; empty until then, and hasChange compares a
     * fresh snapshot against it.
     */
    private String oldMessage = "";
    private HtmlTextView htmlTextView;

    public AddHonorHolder() {

    }

    /**
     * Must be called before refreshView or any field edit, since onEditTxtChangeListener recolors
     * this view without a null check.
     */
    public void setTv_bar_operate(TextView tv_bar_operate) {
        this.tv_bar_operate = tv_bar_operate;
    }

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_uc_resume_addhonor);
        cl_title = (ResumeCombineLayout) contentView.findViewById(R.id.cl_title);
        cl_occupation = (ResumeCombineLayout) contentView.findViewById(R.id.cl_occupation);
        cl_publishtime = (ResumeCombineLayout) contentView.findViewById(R.id.cl_publishtime);
        cl_issuer = (ResumeCombineLayout) contentView.findViewById(R.id.cl_issuer);
        cl_link = (ResumeCombineLayout) contentView.findViewById(R.id.cl_link);
        cl_description = (ResumeCombineLayout) contentView.findViewById(R.id.cl_description);

        edit_title = cl_title.getEdit();
        edit_occupation = cl_occupation.getEdit();
        edit_publishtime = cl_publishtime.getEdit();
        edit_issuer = cl_issuer.getEdit();
        edit_link = cl_link.getEdit();
        edit_description = cl_description.getEdit();
        // The description row shows a fixed label and is made non-focusable in
        // processInServiceTime; the description itself is typed into et_more_content.
        edit_description.setText("获奖介绍");
        et_more_content = (EditText) contentView.findViewById(R.id.et_more_content);
        cl_description.addEditText(et_more_content);
        // Registering this holder on all six layouts makes any edit rerun validation and change
        // detection.
        cl_title.setResumeEditTxtChangeListener(this);
        cl_occupation.setResumeEditTxtChangeListener(this);
        cl_publishtime.setResumeEditTxtChangeListener(this);
        cl_issuer.setResumeEditTxtChangeListener(this);
        cl_link.setResumeEditTxtChangeListener(this);
        cl_description.setResumeEditTxtChangeListener(this);

        // The counter starts at zero out of 2000 and is updated by the text watcher set in
        // processInServiceTime.
        tv_txt_left = (TextView) contentView.findViewById(R.id.tv_txt_left);
        tv_txt_left.setText("0/2000");
        processInServiceTime();
        bt_delete = (Button) contentView.findViewById(R.id.bt_delete);

        // Never added to the layout; it only converts the stored HTML description to text in
        // refreshView, using the activity in the foreground when initView runs.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());



        return contentView;

    }

    @Override
    public void refreshView() {
        UserHonor data = getData();
        edit_title.setText(data.getTitle());
        edit_occupation.setText(data.getOccupation());
        edit_publishtime.setText(data.getPublishTime());
        edit_issuer.setText(data.getIssuer());
        edit_link.setText(data.getLink());
        // The HTML description is rendered and only its plain text is copied into the editable
        // field, so the form edits and later submits plain text.
        htmlTextView.setHtml(data.getDescription(), new HtmlHttpImageGetter(htmlTextView));
        et_more_content.setText(htmlTextView.getText().toString());
        // The snapshot is taken after every field is filled, so an untouched form reports no
        // change; the listener call then sets the operate button color for the loaded data.
        oldMessage = getOldMessage(edit_title, edit_occupation, edit_publishtime, edit_issuer, edit_link, et_more_content);
        onEditTxtChangeListener();

    }

    private void processInServiceTime() {
        // The label row and the date field are non-focusable; the date can only be set through the
        // wheel dialog opened on click, titled with the field's hint.
        edit_description.setFocusable(false);


        edit_publishtime.setFocusable(false);
        edit_publishtime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showWorkDialog(edit_publishtime.getHint().toString());
            }
        });

        et_more_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length against 2000, e.g. 35 characters gives 35/2000; the
                // counter is gray when empty and the primary color otherwise. The limit is only
                // displayed here.
                String cur_content = et_more_content.getText().toString();
                tv_txt_left.setText(cur_content.length() + "/2000");
                if (StringUtils.isEmpty(cur_content)) {
                    tv_txt_left.setTextColor(Color.parseColor("#666666"));
                } else {
                    tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                }
            }
        });
    }


    /**
     * Opens the date dialog and highlights the date row's title icon until a commit or cancel
     * clears it.
     */
    public void showWorkDialog(String title) {

        final View view = showDialog();
        cl_publishtime.setIvTitleFocus(true);
        // Year and month selections both rebuild the day wheel from DateUtils.getDayList, so the
        // day count follows the chosen month and year; Integer.valueOf needs the labels to be
        // digits once the year and month characters are removed.
        wheelviewleft.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                String year = ((String) wheelviewleft.getSelectionItem()).replace("年", "");
                String month = ((String) wheelviewmiddle.getSelectionItem()).replace("月", "");

                wheelviewright.setWheelData(DateUtils.getDayList(Integer.valueOf(month), Integer.valueOf(year)));
            }
        });
        wheelviewmiddle.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                String year = ((String) wheelviewleft.getSelectionItem()).replace("年", "");
                String month = ((String) wheelviewmiddle.getSelectionItem()).replace("月", "");

                wheelviewright.setWheelData(DateUtils.getDayList(Integer.valueOf(month), Integer.valueOf(year)));
            }
        });


        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_publishtime.setIvTitleFocus(false);
                //年月日
                String year = ((String) wheelviewleft.getSelectionItem()).replace("年", ".");
                String month = ((String) wheelviewmiddle.getSelectionItem()).replace("月", ".");
                String day = ((String) wheelviewright.getSelectionItem()).replace("日", "");

                if (month.length() == 2) month = "0" + month;
                if (day.length() == 1) day = "0" + day;
                String content = year + month + day;
                edit_publishtime.setText(content);
                // Closes through the cancel handler, which also clears the title focus and
                // detaches both listeners.
                tv_wheel_cancel.performClick();
            }
        });

        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Drops the dialog reference after cancelling so that showDialog creates a new one
                // next time.
                dialog.cancel();
                cl_publishtime.setIvTitleFocus(false);
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {

    }

    /**
     * Inflates the date layout and sets up the three shared wheel fields with year, month and an
     * initial day list. They get one common style and are shown in a bottom dialog kept in the
     * dialog field.
     */
    private View showDialog() {
        //设置数据
        View view = UIUtils.inflate(R.layout.alert_select_date_timepick_layout);

        wheelviewleft = (WheelView) view.findViewById(R.id.main_wheelview_left);
        wheelviewleft.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelviewleft.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelviewleft.setWheelData(DateUtils.getWorkYearList(60, ""));  // 数据集合
        wheelviewleft.setWheelSize(5);

        wheelviewmiddle = (WheelView) view.findViewById(R.id.main_wheelview_middle);
        wheelviewmiddle.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewmiddle.setSkin(WheelView.Skin.Holo);
        wheelviewmiddle.setWheelData(DateUtils.getMonthList());
        wheelviewmiddle.setWheelSize(5);


        wheelviewright = (WheelView) view.findViewById(R.id.main_wheelview_right);
        wheelviewright.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewright.setSkin(WheelView.Skin.Holo);
        // The initial days are built for month 1 of 2017 until a year or month selection rebuilds
        // them.
        wheelviewright.setWheelData(DateUtils.getDayList(1, 2017));
        wheelviewright.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;

        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelviewleft.setStyle(style);
        wheelviewmiddle.setStyle(style);
        wheelviewright.setStyle(style);

        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    /**
     * Returns a map with only an "error" prompt or with the six request values;
     * onEditTxtChangeListener also calls it just to test for the error key.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        String title = edit_title.getText().toString();
        String occupation = edit_occupation.getText().toString();
        String issuer = edit_issuer.getText().toString();
        String publishtime = edit_publishtime.getText().toString();
        String link = edit_link.getText().toString();
        String description = et_more_content.getText().toString();

        // Checked in the order title, role, issuer, date, and only the first missing one is
        // reported; link and description may be empty.
        if (StringUtils.isEmpty(title)) {
            map.put("error", "请输入奖项名称");
        } else if (StringUtils.isEmpty(occupation)) {
            map.put("error", "请输入获奖身份");
        } else if (StringUtils.isEmpty(issuer)) {
            map.put("error", "请输入颁发机构");
        } else if (StringUtils.isEmpty(publishtime)) {
            map.put("error", "请输入获奖日期");
        } else {
            map.put("title", title);
            map.put("occupation", occupation);
            map.put("issuer", issuer);
            map.put("link", link);
            map.put("publishTime", publishtime);
            map.put("description", description);
        }
        return map;
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setDeleteBtVisiable(int visiable) {
        bt_delete.setVisibility(visiable);
    }

    public void setBtListener(View.OnClickListener listener) {
        bt_delete.setOnClickListener(listener);
    }

    /**
     * Builds a new snapshot the same way refreshView did and compares the strings, so edits that
     * restore the original text count as unchanged.
     */
    public boolean hasChange() {
        String curMessage = getOldMessage(edit_title, edit_occupation, edit_publishtime, edit_issuer, edit_link, et_more_content);
        return !oldMessage.equals(curMessage);
    }

    /**
     * The operate button turns the primary color only when the form is complete and differs from
     * the loaded data; otherwise it is gray.
     */
    @Override
    public void onEditTxtChangeListener() {
        String error = (String) getParams().get("error");
        if (StringUtils.isEmpty(error) && hasChange()) {
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        } else
            tv_bar_operate.setTextColor(Color.parseColor("#666666"));
    }
}

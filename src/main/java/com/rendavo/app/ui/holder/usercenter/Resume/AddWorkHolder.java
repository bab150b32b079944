/*
 * Builds the form for adding or editing one work-experience entry of a resume: company, job title,
 * start and end month, and a free-text description. refreshView fills the fields from a
 * UserCompanyInfo and stores a snapshot of them, and every later edit runs
 * onEditTxtChangeListener. That method calls getParams to validate and hasChange to compare
 * against the snapshot, and it colours the externally supplied operate button grey or primary. The
 * start and end fields cannot be typed into; tapping one opens a bottom dialog with a year wheel
 * and a month wheel. The dialog writes a "yyyy.mm" string or 至今 back into the tapped field.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserCompanyInfo;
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

public class AddWorkHolder extends BaseHolder<UserCompanyInfo> implements ResumeCombineLayout.ResumeEditTxtChangeListener{
    private TextView tv_txt_left;
    private EditText et_more_content;
    private WheelView wheelviewright;
    private WheelView wheelviewleft;
    private TextView tv_bar_operate;
    private AlertDialog dialog;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    private ResumeCombineLayout cl_company;
    private ResumeCombineLayout cl_title;
    private ResumeCombineLayout cl_starttime;
    private ResumeCombineLayout cl_endtime;
    private ResumeCombineLayout cl_more;
    private Button bt_delete;
    /**
     * Flag passed through showWorkDialog and showDialog to pick the year list, and to pick which
     * field and title icon the commit button updates.
     */
    private final int STARTTIME = 0;
    private final int ENDTIME = 1;
    private EditText edit_company;
    private EditText edit_title;
    private EditText edit_starttime;
    private EditText edit_endtime;
    private EditText edit_more;
    private HtmlTextView htmlTextView;
    /**
     * Snapshot of the five field values taken at the end of refreshView; hasChange compares the
     * current values against it, so an unedited form stays grey.
     */
    private String oldMessage = "";

    /**
     * Must be set before refreshView or any edit callback runs, because onEditTxtChangeListener
     * recolours this view without a null check.
     */
    public void setTv_bar_operate(TextView tv_bar_operate) {
        this.tv_bar_operate = tv_bar_operate;
    }

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_uc_resume_addwork);
        cl_company = (ResumeCombineLayout)contentView.findViewById(R.id.cl_company);
        cl_title = (ResumeCombineLayout)contentView.findViewById(R.id.cl_title);
        cl_starttime = (ResumeCombineLayout)contentView.findViewById(R.id.cl_starttime);
        cl_endtime = (ResumeCombineLayout)contentView.findViewById(R.id.cl_endtime);
        cl_more = (ResumeCombineLayout)contentView.findViewById(R.id.cl_more);
        // Only the label of this row is used; the description is typed into et_more_content, which
        // is attached to the row below and is the field read by getParams.
        cl_more.setEditContent("工作介绍");
        //获取editText
        edit_company = cl_company.getEdit();
        edit_title = cl_title.getEdit();
        edit_starttime = cl_starttime.getEdit();
        edit_endtime = cl_endtime.getEdit();
        edit_more = cl_more.getEdit();
        et_more_content = (EditText) contentView.findViewById(R.id.et_more_content);
        cl_more.addEditText(et_more_content);
        //set数据变化监听器
        cl_company.setResumeEditTxtChangeListener(this);
        cl_title.setResumeEditTxtChangeListener(this);
        cl_starttime.setResumeEditTxtChangeListener(this);
        cl_endtime.setResumeEditTxtChangeListener(this);
        cl_more.setResumeEditTxtChangeListener(this);
        tv_txt_left = (TextView)contentView.findViewById(R.id.tv_txt_left);
        // Initial counter for an empty description; the TextWatcher set up in processInServiceTime
        // keeps it current.
        tv_txt_left.setText("0/2000");
        //处理在职时间
        processInServiceTime();
        bt_delete = (Button)contentView.findViewById(R.id.bt_delete);
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return contentView;
    }

    @Override
    public void refreshView() {
        UserCompanyInfo data = getData();
        edit_company.setText(data.getName());
        edit_title.setText(data.getJobTitle());
        edit_starttime.setText(data.getJoinTime());
        edit_endtime.setText(data.getLeaveTime());
        // The description is set twice: first from Html.fromHtml, then overwritten with the plain
        // text that HtmlTextView renders from the same HTML, so the field ends up holding plain
        // text without markup.
        et_more_content.setText(Html.fromHtml(data.getJobContent()));
        htmlTextView.setHtml(data.getJobContent(), new HtmlHttpImageGetter(htmlTextView));
        et_more_content.setText(htmlTextView.getText().toString());
        // The snapshot is taken after every field is filled, so text set by this method does not
        // count as a change.
        oldMessage = getOldMessage(edit_company,edit_title,edit_starttime,edit_endtime,et_more_content);
        // Called directly so the button colour is correct for the loaded data before the user
        // touches anything.
        onEditTxtChangeListener();
    }

    private void processInServiceTime() {
        // Making the date fields unfocusable stops the keyboard from opening, so a tap reaches the
        // click listeners below, which open the wheel picker instead.
        edit_starttime.setFocusable(false);
        edit_endtime.setFocusable(false);
        edit_more.setFocusable(false);
        edit_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showWorkDialog(UIUtils.getString(R.string.resume_addwork_starttime),STARTTIME);
                cl_starttime.setIvTitleFocus(true);
            }
        });
        edit_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showWorkDialog(UIUtils.getString(R.string.resume_addwork_endtime),ENDTIME);
                cl_endtime.setIvTitleFocus(true);
            }
        });
        // Only the count and colour are updated here; the typed text is not shortened to 2000
        // characters by this watcher.
        et_more_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cur_content = et_more_content.getText().toString();
                // Shows the current length over the 2000 cap, e.g. 35 typed characters gives
                // "35/2000".
                tv_txt_left.setText(cur_content.length()+"/2000");
                if(StringUtils.isEmpty(cur_content)){
                    tv_txt_left.setTextColor(Color.parseColor("#666666"));
                }else {
                    tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                }
            }
        });
    }
    /**
     * showDialog must run first because it creates the wheels and the dialog that the listeners
     * below refer to; each call builds a fresh set.
     */
    public void showWorkDialog(String title,final int Flag) {
        final View view = showDialog(Flag);
        wheelviewleft.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Picking 至今 on the year wheel hides the month wheel; INVISIBLE rather than GONE
                // keeps the layout width stable.
                if(wheelviewleft.getSelectionItem().equals("至今")){
                    wheelviewright.setVisibility(View.INVISIBLE);
                }else{
                    wheelviewright.setVisibility(View.VISIBLE);
                }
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
                // A selection such as "2015年" and "3月" becomes "2015." and "3", the month is
                // padded to "03", and the result is "2015.03", the format checkDate splits on the
                // dot.
                String year = (String) wheelviewleft.getSelectionItem();
                year = year.replace("年",".");
                String month = (String) wheelviewright.getSelectionItem();
                month = month.replace("月","");
                if(month.length() == 1){
                    // int plus String concatenates, so "3" becomes "03".
                    month = 0+month;
                }
                String content;
                switch (Flag){
                    case STARTTIME:
                        cl_starttime.setIvTitleFocus(false);
                        // For 至今 the month is ignored and the field holds 至今 alone, which
                        // checkDate treats specially.
                        if(year.equals("至今")){
                            content = year;
                        }else{
                            content = year + month;
                        }
                        edit_starttime.setText(content);
                        break;
                    case ENDTIME:
                        cl_endtime.setIvTitleFocus(false);
                        if(year.equals("至今")){
                            content = year;
                        }else{
                            content = year + month;
                        }
                        edit_endtime.setText(content);
                        break;
                    default:
                        break;
                }
                // Closing goes through the cancel handler, so the dialog dismissal and listener
                // cleanup live in one place.
                tv_wheel_cancel.performClick();
            }
        });
        // Assigned after the commit listener is created; this works because the commit handler
        // reads the field only when clicked.
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_starttime.setIvTitleFocus(false);
                cl_endtime.setIvTitleFocus(false);
                // The dialog is cancelled, its buttons' listeners are cleared and the reference is
                // nulled; the next tap builds a new dialog through showDialog.
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }
    private View showDialog(int flag) {
        View view = UIUtils.inflate(R.layout.alert_select_timepick_layout);
        wheelviewleft = (WheelView) view.findViewById(R.id.main_wheelview_left);
        wheelviewleft.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); //文本数据源
        wheelviewleft.setSkin(WheelView.Skin.Holo); //Holo皮肤
        switch (flag){
            case STARTTIME:
                // Start and end use different overloads of the year list; a flag other than these
                // two leaves the left wheel without data.
                wheelviewleft.setWheelData(DateUtils.getWorkYearList(60,""));  //数据集合
                break;
            case ENDTIME:
                wheelviewleft.setWheelData(DateUtils.getWorkYearList(60));  //数据集合
                break;
            default:
                break;
        }
        wheelviewleft.setWheelSize(5); //显示数据量

        wheelviewright = (WheelView) view.findViewById(R.id.main_wheelview_right);
        wheelviewright.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); //文本数据源
        wheelviewright.setSkin(WheelView.Skin.Holo); //Holo皮肤
        wheelviewright.setWheelData(DateUtils.getMonthList());  //数据集合
        wheelviewright.setWheelSize(5); //显示数据量

        // One style object is shared by both wheels, so changing it affects both.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelviewleft.setStyle(style);
        wheelviewright.setStyle(style);
        // Stored in the field so the cancel handler can close it.
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    //校验输入并收集提交参数
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        String company = edit_company.getText().toString();
        String title = edit_title.getText().toString();
        String starttime = edit_starttime.getText().toString();
        String endtime = edit_endtime.getText().toString();
        String more_content = et_more_content.getText().toString();
        if(StringUtils.isEmpty(company)){
            map.put("error","请填入"+edit_company.getHint().toString());
        }else if(StringUtils.isEmpty(title)){
            map.put("error","请填入"+edit_title.getHint().toString());
        }else if (StringUtils.isEmpty(starttime)){
            map.put("error","请选择"+edit_starttime.getHint().toString());
        }else if(StringUtils.isEmpty(endtime)){
            map.put("error","请选择"+edit_endtime.getHint().toString());
        }else if (!checkDate(starttime, endtime)) {
            map.put("error", UIUtils.getString(R.string.toast_starttime_lateof_endtime));
        }else {
            map.put("name",company);
            map.put("jobTitle",title);
            map.put("joinTime",starttime);
            map.put("leaveTime",endtime);
            map.put("jobContent",more_content);
        }
        return map;
    }

    /*
    * 判断开始时间是否小于结束时间
    * */
    private boolean checkDate(String starttime,String endtime){
        // Returns true only when start is earlier than end. A start of 至今 is always rejected, and
        // an end of 至今 accepts any other start. Otherwise both are parsed as "year.month": 2015.03
        // to 2015.07 gives true, while 2016.01 to 2015.12 and equal months give false.
        boolean flag = false;
        if(starttime.equals("至今")){
            flag = false;
        }else if(!starttime.equals("至今")&&endtime.equals("至今")){
            flag = true;
        }else{
            try{
                String[] s_time = starttime.split("\\.");
                int s_year = Integer.valueOf(s_time[0]);
                int s_month = Integer.valueOf(s_time[1]);
                String[] e_time = endtime.split("\\.");
                int e_year = Integer.valueOf(e_time[0]);
                int e_month = Integer.valueOf(e_time[1]);
                if(s_year < e_year){
                    flag = true;
                }else if(s_year == e_year){
                    if(s_month < e_month){
                        flag = true;
                    }
                }
            }catch (Exception e){
            }
        }
        return flag;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setDeleteBtVisiable(int visiable){
        bt_delete.setVisibility(visiable);
    }

    public void setBtListener(View.OnClickListener listener){
        bt_delete.setOnClickListener(listener);
    }

    @Override
    public void onEditTxtChangeListener() {
        // The button turns primary only when getParams reports no error and the form differs from
        // the snapshot taken in refreshView.
        String error = (String) getParams().get("error");
        if(!StringUtils.isEmpty(error) || !hasChange()){
            tv_bar_operate.setTextColor(Color.parseColor("#666666"));
        }else{
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        }
    }

    public boolean hasChange() {
        // Uses the same getOldMessage call and field order as refreshView, so the two strings are
        // comparable.
        String curMessage = getOldMessage(edit_company,edit_title,edit_starttime,edit_endtime,et_more_content);
        if(!oldMessage.equals(curMessage)){
            return true;
        }else {
            return false;
        }
    }
}

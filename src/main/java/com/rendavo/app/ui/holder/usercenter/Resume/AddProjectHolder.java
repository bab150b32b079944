/*
 * Drives the form for adding or editing one project entry of a resume: name, role, start and end
 * month, and a free-text description. refreshView copies a UserProjectInfo into the fields and
 * records a text snapshot. Each field change then comes back through onEditTxtChangeListener,
 * which validates with getParams, compares against the snapshot with hasChange, and colours the
 * bar action text. Start and end months are picked in a bottom wheel dialog rather than typed.
 * setTv_bar_operate has to be called before refreshView or any edit, because
 * onEditTxtChangeListener writes to that view.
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
import com.rendavo.app.bean.resume.UserProjectInfo;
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

public class AddProjectHolder extends BaseHolder<UserProjectInfo> implements ResumeCombineLayout.ResumeEditTxtChangeListener {

    private ResumeCombineLayout cl_pro_name, cl_pro_duty, cl_pro_starttime, cl_pro_endtime, cl_more;
    private EditText edit_pro_name, edit_pro_duty, edit_pro_starttime, edit_pro_endtime, edit_more, et_more_content;
    private TextView tv_txt_left;
    private HtmlTextView htmlTextView;
    private Button bt_delete;
    private AlertDialog dialog;
    private WheelView wheelviewleft, wheelviewright;
    private View tv_wheel_cancel, tv_wheel_commit;
    private TextView tv_bar_operate;

    /**
     * Dialog mode flags: they choose which year list the left wheel gets and which field receives
     * the picked value.
     */
    private final int STARTTIME=0,ENDTIME=1;

    /**
     * Baseline snapshot of the field texts, set in refreshView; hasChange compares the current
     * texts against it. It stays empty until refreshView runs.
     */
    private String oldMessage="";


    public void setTv_bar_operate(TextView tv_bar_operate) {
        this.tv_bar_operate = tv_bar_operate;
    }

    @Override
    protected View initView() {
        View contentView= UIUtils.inflate(R.layout.fragment_uc_resume_addproject);

        cl_pro_name=(ResumeCombineLayout)contentView.findViewById(R.id.cl_pro_name);
        cl_pro_duty=(ResumeCombineLayout)contentView.findViewById(R.id.cl_pro_duty);
        cl_pro_starttime=(ResumeCombineLayout)contentView.findViewById(R.id.cl_pro_starttime);
        cl_pro_endtime=(ResumeCombineLayout)contentView.findViewById(R.id.cl_pro_endtime);
        cl_more=(ResumeCombineLayout)contentView.findViewById(R.id.cl_more);
        // This field only shows a fixed label; it is made non-focusable below, and the description
        // itself is typed into et_more_content.
        cl_more.setEditContent("项目描述");

        //给combineLayout添加editTextChange监听
        cl_pro_name.setResumeEditTxtChangeListener(this);
        cl_pro_duty.setResumeEditTxtChangeListener(this);
        cl_pro_starttime.setResumeEditTxtChangeListener(this);
        cl_pro_endtime.setResumeEditTxtChangeListener(this);
        cl_more.setResumeEditTxtChangeListener(this);

        edit_pro_name=cl_pro_name.getEdit();
        edit_pro_duty=cl_pro_duty.getEdit();
        edit_pro_starttime=cl_pro_starttime.getEdit();
        edit_pro_endtime=cl_pro_endtime.getEdit();
        edit_more=cl_more.getEdit();
        et_more_content= (EditText) contentView.findViewById(R.id.et_more_content);
        cl_more.addEditText(et_more_content);

        // Never added to the layout; it only turns the stored HTML description into plain text in
        // refreshView.
        htmlTextView=new HtmlTextView(BaseActivity.getForegroundActivity());

        tv_txt_left= (TextView) contentView.findViewById(R.id.tv_txt_left);
        // Starting counter value; the TextWatcher in processInServiceTime rewrites it on every
        // change to the description.
        tv_txt_left.setText("0/2000");

        // Must run after the edit fields are assigned above, because it attaches listeners to
        // them.
        processInServiceTime();

        bt_delete= (Button) contentView.findViewById(R.id.bt_delete);

        return contentView;
    }

    //更新View
    @Override
    public void refreshView() {
        UserProjectInfo data=getData();
        edit_pro_name.setText(data.getTitle());
        edit_pro_duty.setText(data.getJobTitle());
        edit_pro_starttime.setText(data.getStartTime());
        edit_pro_endtime.setText(data.getFinishTime());
        // The stored description is HTML. It is rendered here and its plain text is copied into
        // the editable field, so getParams later returns plain text, not the original markup.
        htmlTextView.setHtml(data.getDescription(),new HtmlHttpImageGetter(htmlTextView));
        et_more_content.setText(htmlTextView.getText().toString());

        // Taken after every setText above, so hasChange reports no change until the user edits
        // something.
        oldMessage=getOldMessage(edit_pro_name,edit_pro_duty, edit_pro_starttime, edit_pro_endtime,et_more_content);

        //刷新bar操作状态
        onEditTxtChangeListener();

    }

    //处理在职时间选择
    private void processInServiceTime(){

        // Without focus the keyboard never opens for these fields; a tap goes to the click
        // listeners below, so dates can only come from the wheel dialog.
        edit_pro_starttime.setFocusable(false);
        edit_pro_endtime.setFocusable(false);
        edit_more.setFocusable(false);


        //监听弹层布局
        edit_pro_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showWorkDialog(UIUtils.getString(R.string.resume_addpro_starttime),STARTTIME); //开始时间
                cl_pro_starttime.setIvTitleFocus(true);
            }
        });
        edit_pro_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showWorkDialog(UIUtils.getString(R.string.resume_addpro_endtime),ENDTIME); //结束时间
                cl_pro_endtime.setIvTitleFocus(true);
            }
        });

        //项目描述监听
        et_more_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String cur_content=et_more_content.getText().toString();
                // The counter is just the current length, for example 15 characters gives
                // "15/2000". Nothing here stops input past 2000.
                tv_txt_left.setText(cur_content.length()+"/2000");

                if (StringUtils.isEmpty(cur_content)){
                    tv_txt_left.setTextColor(Color.parseColor("#666666"));
                }else {
                    tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                }
            }
        });
    }

    //显示时间 选择器
    public void showWorkDialog(String title,final int Flag){

        // Must come first: showDialog assigns wheelviewleft and wheelviewright, which the listener
        // below uses.
        View view = showDialog(Flag);

        wheelviewleft.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Picking "至今" on the year wheel hides the month wheel, since that choice has no
                // month.
                if (wheelviewleft.getSelectionItem().equals("至今")){
                    wheelviewright.setVisibility(View.INVISIBLE);
                }else {
                    wheelviewright.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_wheel_commit=view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // Builds the "year.month" form that checkDate splits on ".". For example, "2015年"
                // becomes "2015." and "3月" becomes "3", padded to "03", giving "2015.03". "至今"
                // contains neither character, so it passes through unchanged and is stored as-is.
                String year= (String) wheelviewleft.getSelectionItem();
                year=year.replace("年", ".");
                String month= (String) wheelviewright.getSelectionItem();
                month=month.replace("月","");
                //拼接数据
                if (month.length()==1){
                    month="0"+month;
                }

                switch (Flag){

                    case STARTTIME:
                        cl_pro_starttime.setIvTitleFocus(false);
                        edit_pro_starttime.setText(year.equals("至今") ? year: year+month);
                        break;
                    case ENDTIME:
                        cl_pro_endtime.setIvTitleFocus(false);
                        edit_pro_endtime.setText(year.equals("至今") ? year: year+month);
                        break;
                }

                // Reuses the cancel handler to close the dialog, reset both title focus states and
                // drop the listeners and dialog reference. tv_wheel_cancel is assigned below,
                // before any click can reach this line.
                tv_wheel_cancel.performClick();
            }
        });

        tv_wheel_cancel=view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.cancel();

                cl_pro_endtime.setIvTitleFocus(false);
                cl_pro_starttime.setIvTitleFocus(false);

                // Listeners are cleared and dialog is nulled, so each showWorkDialog call builds a
                // fresh dialog with fresh wheels.
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog=null;
            }
        });
    }

    //设置dialog
    private View showDialog(int flag){
        View view = UIUtils.inflate(R.layout.alert_select_timepick_layout);

        //左轮默认设置
        wheelviewleft= (WheelView) view.findViewById(R.id.main_wheelview_left);
        wheelviewleft.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewleft.setSkin(WheelView.Skin.Holo);
        // Start and end use different DateUtils.getWorkYearList overloads, both called with 60;
        // the month wheel is the same in both modes.
        switch (flag){

            case STARTTIME:
                wheelviewleft.setWheelData(DateUtils.getWorkYearList(60, ""));
                break;
            case ENDTIME:
                wheelviewleft.setWheelData(DateUtils.getWorkYearList(60));
                break;
        }
        wheelviewleft.setWheelSize(5);

        //右轮默认设置
        wheelviewright= (WheelView) view.findViewById(R.id.main_wheelview_right);
        wheelviewright.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewright.setSkin(WheelView.Skin.Holo);
        wheelviewright.setWheelData(DateUtils.getMonthList());
        wheelviewright.setWheelSize(5);

        // One style object is shared by both wheels, so their text sizes and divider colour always
        // match.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor= UIUtils.getColor(R.color.colorWheelDiliver);

        wheelviewleft.setStyle(style);
        wheelviewright.setStyle(style);

        // The reference is kept so the cancel handler can call dialog.cancel().
        dialog=AlertDialogUtils.alertBottomOut(view);

        return view;
    }

    //拿到此刻编辑的数据
    public Map<String,Object> getParams(){

        // The map holds either a single "error" entry or all five field values, never both. The
        // first failing check wins, and the description is the only optional field.
        Map<String,Object> map=new HashMap<>();
        String pro_name=edit_pro_name.getText().toString();
        String pro_duty=edit_pro_duty.getText().toString();
        String pro_starttime=edit_pro_starttime.getText().toString();
        String pro_endtime=edit_pro_endtime.getText().toString();
        String more_content=et_more_content.getText().toString();

        if (StringUtils.isEmpty(pro_name)){
            map.put("error", UIUtils.getString(R.string.toast_info_lack));
        }else if (StringUtils.isEmpty(pro_duty)){
            map.put("error",UIUtils.getString(R.string.toast_info_lack));
        }else if (StringUtils.isEmpty(pro_starttime)){
            map.put("error",UIUtils.getString(R.string.toast_info_lack));
        }else if (StringUtils.isEmpty(pro_endtime)){
            map.put("error",UIUtils.getString(R.string.toast_info_lack));
        }else if (!checkDate(pro_starttime,pro_endtime)){
            map.put("error",UIUtils.getString(R.string.toast_starttime_lateof_endtime));
        }else {
            map.put("title",pro_name);
            map.put("jobTitle",pro_duty);
            map.put("startTime",pro_starttime);
            map.put("finishTime",pro_endtime);
            map.put("description",more_content);
        }

        return map;
    }

    /**
     *
     * @param starttime 开始时间
     * @param endtime   结束时间
     */
    private boolean checkDate(String starttime,String endtime){

        // Rules: a start of "至今" is always rejected. Any other start with an end of "至今" is
        // accepted. Otherwise both values are parsed as "year.month", and the start must be
        // strictly earlier. For example, "2015.03" to "2015.05" passes, while "2015.05" to
        // "2015.05" fails because months must differ. Any parse or split failure falls to the
        // catch and leaves false.
        boolean flag=false;

        if (starttime.equals("至今")){

            flag=false;
        }else if (!starttime.equals("至今")&&endtime.equals("至今")){
                flag=true;
        }else {
                try {
                    int startYear=Integer.valueOf(starttime.split("\\.")[0]);
                    int startMonth=Integer.valueOf(starttime.split("\\.")[1]);
                    int endYear=Integer.valueOf(endtime.split("\\.")[0]);
                    int endMonth=Integer.valueOf(endtime.split("\\.")[1]);

                    if (startYear<endYear){
                        flag=true;
                    }else if (startYear==endYear&&startMonth<endMonth){
                        flag=true;
                    }
                } catch (Exception e) {
                }
         }

        return flag;
    }


    //显示删除按钮
    public void setDeleteBtVisiable(int visiable){
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        bt_delete.setVisibility(visiable);
    }

    //添加删除按钮监听
    public void setBtListener(View.OnClickListener listener){
        // The caller supplies the delete action; this holder only owns the button.
        bt_delete.setOnClickListener(listener);
    }

    /**
     * 判断信息是否变化
     */
    public boolean hasChange(){

        // Builds the snapshot from the same five fields, in the same order, as refreshView, so the
        // two strings compare directly.
        String curMessage=getOldMessage(edit_pro_name,edit_pro_duty,edit_pro_starttime,edit_pro_endtime,et_more_content);
        return !oldMessage.equals(curMessage);
    }

    @Override
    public void onEditTxtChangeListener() {
        // Called by every combine layout on text changes, and once from refreshView. The action
        // turns primary-coloured only when the form is valid and differs from the loaded data;
        // otherwise it is grey.
        Map<String,Object> params=getParams();
        String error= (String) params.get("error");
        if (StringUtils.isEmpty(error)&&hasChange()){
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        }else {
            tv_bar_operate.setTextColor(Color.parseColor("#666666"));
        }
    }
}

/*
 * Shows the detail of one job application. This covers a header with logo, job, company, salary
 * and send time, a five-step progress track driven by a status code, and a timeline of history
 * rows built at runtime. initView inflates fragment_deliverydetail and caches the views, and
 * refreshView reads the DeliverDetailInfo from getData() and fills them, so initView must run
 * first. Tapping the header opens the job detail screen through IntentUtils. History rows are
 * inflated one per entry and prepended to ll_history, so the list's last entry appears at the top.
 */
package com.rendavo.app.ui.holder.usercenter.deliverynote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.deliver.DeliverDetailInfo;
import com.rendavo.app.bean.deliver.DeliverHistoryInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class DeliveryDetailHolder extends BaseHolder<DeliverDetailInfo> {

    private ImageView iv_logo;
    private TextView tv_jobname;
    private TextView tv_companyname;
    private TextView tv_salary_content;
    private TextView tv_updatetime_content;
    /**
     * The five track steps: refreshView marks them selected or hides them by status, and
     * ll_track_item5 is only made visible in cases that hide trailing steps.
     */
    private LinearLayout ll_track_item1;
    private LinearLayout ll_track_item2;
    private LinearLayout ll_track_item3;
    private LinearLayout ll_track_item4;
    private LinearLayout ll_track_item5;
    /**
     * Container that receives one freshly inflated row per history entry.
     */
    private LinearLayout ll_history;
    /**
     * Header area whose click opens the job detail screen.
     */
    private RelativeLayout rl_top;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_deliverydetail);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        tv_jobname = (TextView) view.findViewById(R.id.tv_jobname);
        tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
        tv_salary_content = (TextView) view.findViewById(R.id.tv_salary_content);
        tv_updatetime_content = (TextView) view.findViewById(R.id.tv_updatetime_content);
        ll_track_item1 = (LinearLayout) view.findViewById(R.id.ll_track_item1);
        ll_track_item2 = (LinearLayout) view.findViewById(R.id.ll_track_item2);
        ll_track_item3 = (LinearLayout) view.findViewById(R.id.ll_track_item3);
        ll_track_item4 = (LinearLayout) view.findViewById(R.id.ll_track_item4);
        ll_track_item5 = (LinearLayout) view.findViewById(R.id.ll_track_item5);
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        return view;
    }



    @Override
    public void refreshView() {
        // The history list read from this object is iterated with size(), so it has to be non-null
        // for the loop below.
        DeliverDetailInfo deliverDetailInfo = getData();

        //进入到职位详情
        //职位id
        final int companyType = deliverDetailInfo.getCompanyType();
        final int jobId = deliverDetailInfo.getJobId();
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is handed to VdsAgent first, then the job detail screen is opened with
                // the captured job id and company type.
                VdsAgent.onClick(this, v);
                //进入到职位详情界面
                IntentUtils.ToJobDetail(jobId,companyType,"activityInfo");
            }
        });

        //logo
        String logUrl = deliverDetailInfo.getCompanyLogo();
        // With a null URL the image view is left as it is, unlike the saved-jobs row, which clears
        // it. Doubled backslashes collapse to single ones before ImageUtils.display.
        if(logUrl != null){
            logUrl = logUrl.replace("\\\\","\\");
            ImageUtils.display(iv_logo,logUrl);
        }
        //职位
        tv_jobname.setText(deliverDetailInfo.getJobTitle());
        //公司名称
        tv_companyname.setText(deliverDetailInfo.getCompanyName());

        //薪资
        try {
            // Any exception thrown while reading, converting or formatting the four salary values
            // drops to the catch, which shows the ready-made getSalary() text instead.
            double salaryStartYear = deliverDetailInfo.getSalaryStartYear();
            double salaryEndYear = deliverDetailInfo.getSalaryEndYear();
            int salaryStart = Integer.valueOf(deliverDetailInfo.getSalaryStart());
            int salaryLimit = Integer.valueOf(deliverDetailInfo.getSalaryLimit());
            // The salary string is built by the same parseSalary call the list rows use.
            ImplJobService implJobService = new ImplJobService();
            String salary = implJobService.parseSalary(salaryStartYear,salaryEndYear,salaryStart,salaryLimit);
            tv_salary_content.setText(salary);
        }catch (Exception e){
            tv_salary_content.setText(deliverDetailInfo.getSalary());
        }


        //更新时间
        tv_updatetime_content.setText(DateUtils.parseDate(deliverDetailInfo.getDeliverTime(),"yyyy-MM-dd HH:mm"));
        //投递进度设置
        int showDeliverStatus = deliverDetailInfo.getShowDeliverStatus();
        // Maps the status code onto the track: selection marks the steps reached, and in codes 2,
        // 4 and 6 item5 takes the place of the hidden tail. For example, 4 selects steps 1 and 2,
        // hides 3 and 4 and shows 5, while 7 selects only step 1. Codes outside 1 to 7 leave the
        // layout defaults. Each case only changes the items it names, so selection or visibility
        // set by an earlier refresh on the same views is not reset here.
        switch (showDeliverStatus){
            case 1:
                //简历未查看
                //停止招聘
                ll_track_item1.setSelected(true);
                ll_track_item2.setSelected(true);
                ll_track_item3.setSelected(true);
                ll_track_item4.setSelected(true);
                break;
            case 2:
                //改期
                ll_track_item1.setSelected(true);
                ll_track_item2.setSelected(true);
                ll_track_item3.setSelected(true);
                ll_track_item4.setVisibility(View.GONE);
                ll_track_item5.setVisibility(View.VISIBLE);
                break;
            case 3:
                //未查看
                //待沟通
                ll_track_item1.setSelected(true);
                ll_track_item2.setSelected(true);
                ll_track_item3.setSelected(true);
                ll_track_item4.setSelected(false);
                break;
            case 4:
                //不适合
                ll_track_item1.setSelected(true);
                ll_track_item2.setSelected(true);
                ll_track_item3.setVisibility(View.GONE);
                ll_track_item4.setVisibility(View.GONE);
                ll_track_item5.setVisibility(View.VISIBLE);
                break;
            case 5:
                //已查看
                ll_track_item1.setSelected(true);
                ll_track_item2.setSelected(true);
                ll_track_item3.setSelected(false);
                ll_track_item4.setSelected(false);
                break;
            case 6:
                //拒绝人才
                ll_track_item1.setSelected(true);
                ll_track_item2.setVisibility(View.GONE);
                ll_track_item3.setVisibility(View.GONE);
                ll_track_item4.setVisibility(View.GONE);
                ll_track_item5.setVisibility(View.VISIBLE);
                break;
            case 7:
                //投递成功
                ll_track_item1.setSelected(true);
                ll_track_item2.setSelected(false);
                ll_track_item3.setSelected(false);
                ll_track_item4.setSelected(false);
                break;
        }

        //填充历史记录
        List<DeliverHistoryInfo> deliverHistories = deliverDetailInfo.getDeliverHistories();

        // One row is inflated per history entry, and an empty list adds nothing. ll_history is not
        // cleared first, so each refreshView call adds its rows to whatever the container already
        // holds.
        for (int i = 0; i < deliverHistories.size(); i++) {
            View view = UIUtils.inflate(R.layout.fragment_dilivery_history_item);
            DeliverHistoryInfo historyInfo = deliverHistories.get(i);
            //进度
            TextView tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
            tv_history_title.setText(historyInfo.getTh());
            //时间
            TextView tv_updatetime = (TextView) view.findViewById(R.id.tv_updatetime);
            tv_updatetime.setText(DateUtils.parseDate(historyInfo.getTimestamp(),"yyyy-MM-dd HH:mm"));
            //是否是第一个
            //设置竖线
            if(i == deliverHistories.size()-1){
                //重设竖线状态
                View line = view.findViewById(R.id.line_top);
                // Each row is inserted at index 0, so the last entry ends up on top and the first
                // at the bottom; the top one hides its upper connector and the bottom one its
                // lower. With entries A, B and C the screen shows C, B, A, with C's top line and
                // A's bottom line hidden; a single entry hides both.
                line.setVisibility(View.INVISIBLE);
            }
            if(i == 0){
                View line = view.findViewById(R.id.line_bottom);
                line.setVisibility(View.INVISIBLE);
            }
            //底部layout
            LinearLayout ll_history_detail = (LinearLayout) view.findViewById(R.id.ll_history_detail);

            //根据结果展开子条目
            //状态
            int historyStatus = historyInfo.getHistoryStatus();
            //详细记录
            //时间
            TextView tv_history_time = (TextView) ll_history_detail.findViewById(R.id.tv_history_time);
            //方式
            TextView tv_history_type = (TextView) ll_history_detail.findViewById(R.id.tv_history_type);

            //地点
            TextView tv_history_location = (TextView) ll_history_detail.findViewById(R.id.tv_history_location);
            //联系人
            TextView tv_history_contact = (TextView) ll_history_detail.findViewById(R.id.tv_history_contact);
            //电话
            TextView tv_history_phone = (TextView) ll_history_detail.findViewById(R.id.tv_history_phone);
            //备注

            TextView tv_history_remark = (TextView) ll_history_detail.findViewById(R.id.tv_history_remark);
            // The detail fields are looked up inside ll_history_detail. Because the row was just
            // inflated, anything a case leaves unset keeps its layout default.
            LinearLayout ll_history_remark = (LinearLayout) ll_history_detail.findViewById(R.id.ll_history_remark);

            // Statuses 1, 2, 3 and 7 show only the title and time by hiding the detail block.
            // Statuses 4, 6 and 8 fill the interview fields, and 5 keeps only the remark. Any
            // other code leaves the detail block as the layout defines it.
            switch (historyStatus){
                case 1:
                    //投递成功
                    //隐藏底部layout
                    ll_history_detail.setVisibility(View.GONE);
                    break;
                case 2:
                    //更新时间
                    //隐藏底部layout
                    ll_history_detail.setVisibility(View.GONE);
                    break;
                case 4:
                    //不合适
                    //时间
                    //方式
                    //地点
                    //联系人
                    //电话
                    //备注
                    ll_history_detail.setVisibility(View.VISIBLE);
                    tv_history_time.setText(DateUtils.parseDate(historyInfo.getInterviewTime(),"yyyy-MM-dd HH:mm"));
                    tv_history_type.setText(historyInfo.getInterviewWay());
                    tv_history_location.setText(historyInfo.getInterviewPlace());
                    tv_history_contact.setText(historyInfo.getContactName());
                    tv_history_phone.setText(historyInfo.getContactCall());
                    // The remark row is shown only when the content is non-empty; otherwise the
                    // whole row is removed from the layout.
                    if(!StringUtils.isEmpty(historyInfo.getContent())) {
                        ll_history_remark.setVisibility(View.VISIBLE);
                        tv_history_remark.setText(historyInfo.getContent());
                    }else{
                        ll_history_remark.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    //底部layout
                    ll_history_detail.setVisibility(View.VISIBLE);
                    LinearLayout ll_history_time = (LinearLayout) ll_history_detail.findViewById(R.id.ll_history_time);
                    LinearLayout ll_history_type = (LinearLayout) ll_history_detail.findViewById(R.id.ll_history_type);
                    LinearLayout ll_history_location = (LinearLayout) ll_history_detail.findViewById(R.id.ll_history_location);
                    //联系人
                    LinearLayout ll_history_contact = (LinearLayout) ll_history_detail.findViewById(R.id.ll_history_contact);
                    //电话
                    LinearLayout ll_history_phone = (LinearLayout) ll_history_detail.findViewById(R.id.ll_history_phone);

                    // Case 5 hides every labelled row except the remark. It also toggles
                    // tv_history_remark itself rather than its ll_history_remark row, so that row
                    // keeps its layout visibility.
                    ll_history_time.setVisibility(View.GONE);
                    ll_history_type.setVisibility(View.GONE);
                    ll_history_location.setVisibility(View.GONE);
                    ll_history_contact.setVisibility(View.GONE);
                    ll_history_phone.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(historyInfo.getContent())) {
                        tv_history_remark.setVisibility(View.VISIBLE);
                        tv_history_remark.setText(historyInfo.getContent());
                    }else{
                        tv_history_remark.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    //简历查看
                    //简历投递
                    //隐藏底部layout
                    ll_history_detail.setVisibility(View.GONE);
                    break;
                case 6:
                case 8:
                    //面试
                    //时间
                    //方式
                    //地点
                    //联系人
                    //电话
                    //备注
                    ll_history_detail.setVisibility(View.VISIBLE);
                    // Statuses 6 and 8 fill the same interview fields as 4, with identical remark
                    // handling.
                    tv_history_time.setText(DateUtils.parseDate(historyInfo.getInterviewTime(),"yyyy-MM-dd HH:mm"));
                    tv_history_type.setText(historyInfo.getInterviewWay());
                    tv_history_location.setText(historyInfo.getInterviewPlace());
                    tv_history_contact.setText(historyInfo.getContactName());
                    tv_history_phone.setText(historyInfo.getContactCall());
                    if(!StringUtils.isEmpty(historyInfo.getContent())) {
                        ll_history_remark.setVisibility(View.VISIBLE);
                        tv_history_remark.setText(historyInfo.getContent());
                    }else{
                        ll_history_remark.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    //底部layout
                    ll_history_detail.setVisibility(View.GONE);
                    break;
            }

            // Prepending at index 0 reverses the list order on screen.
            ll_history.addView(view,0);
        }

    }

    /**
     * Empty: nothing is held here that needs releasing.
     */
    @Override
    public void recycle() {
    }
}

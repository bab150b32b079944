/*
 * Fills one row of the job-application list from a DeliveryNoteInfo. initView inflates
 * list_item_deliver and caches its views, then refreshView writes title, company, salary, send
 * time and a status icon from getData(). Title, company and time go through TextViewWD.setTextWD,
 * while the salary string from ImplJobService.parseSalary uses plain setText.
 */
package com.rendavo.app.ui.holder.usercenter.deliverynote;

import android.view.View;
import android.widget.ImageView;

import com.rendavo.app.R;
import com.rendavo.app.bean.deliver.DeliveryNoteInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.TextViewWD;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.UIUtils;

public class ListDeliveryHolder extends BaseHolder<DeliveryNoteInfo> {

    /**
     * View references set once in initView and reused by each refreshView; they are null before
     * initView runs.
     */
    private TextViewWD tv_title;
    private TextViewWD tv_location;
    private TextViewWD tv_company;
    private TextViewWD tv_salary;
    private TextViewWD tv_time;
    private ImageView iv_deliver_status;

    @Override
    protected View initView() {

        View view = UIUtils.inflate(R.layout.list_item_deliver);

        tv_title = (TextViewWD) view.findViewById(R.id.tv_title);
        tv_location = (TextViewWD) view.findViewById(R.id.tv_location);
        tv_company = (TextViewWD) view.findViewById(R.id.tv_company);
        tv_salary = (TextViewWD) view.findViewById(R.id.tv_salary);
        tv_time = (TextViewWD) view.findViewById(R.id.tv_time);
        iv_deliver_status = (ImageView) view.findViewById(R.id.iv_deliver_status);
        return view;
    }

    @Override
    public void refreshView() {
        DeliveryNoteInfo deliveryNoteInfo = getData();

        // Job title followed by the city in square brackets, e.g. title Engineer and city Shanghai
        // give Engineer[Shanghai].
        tv_title.setTextWD(deliveryNoteInfo.getJobTitle()+"["+deliveryNoteInfo.getCityName()+"]");

        tv_company.setTextWD(deliveryNoteInfo.getCompanyName());

        //薪资
        double salaryStartYear = deliveryNoteInfo.getSalaryStartYear();
        double salaryEndYear = deliveryNoteInfo.getSalaryEndYear();
        int salaryStart = deliveryNoteInfo.getSalaryStart();
        int salaryLimit = deliveryNoteInfo.getSalaryLimit();
        ImplJobService implJobService = new ImplJobService();
        // A new service instance per refresh turns the two year values and two int bounds into one
        // salary string.
        String salary = implJobService.parseSalary(salaryStartYear,salaryEndYear,salaryStart,salaryLimit);
        tv_salary.setText(salary);
        //投递时间
        String deliver_time = UIUtils.getString(R.string.delivery_time);
        // The delivery_time string resource is put in front of the send time, formatted down to
        // the minute.
        tv_time.setTextWD(deliver_time+DateUtils.parseDate(deliveryNoteInfo.getDeliverTime(),"yyyy-MM-dd HH:mm"));

        //投递状态
        int deliverStatus = deliveryNoteInfo.getDeliverStatus();
        // Each status code from 1 to 7 picks its own icon. Any other code sets nothing, so a
        // reused row keeps the icon of the item it showed before.
        switch (deliverStatus){
            case 1:
                //停止招聘
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_offline);
                break;
            case 2:
                //面试时间改期
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_timechange);
                break;
            case 3:
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_wait_interview);
                break;
            case 4:
                //不合适
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_not_suit);
                break;
            case 5:
                //投递成功
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_deliversuccess);
                break;
            case 6:
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_wait_communicate);
                break;
            case 7:
                //简历已查看
                iv_deliver_status.setImageResource(R.mipmap.deliver_status_checked);
                break;
        }

    }

    /**
     * Empty: the row holds nothing beyond its views.
     */
    @Override
    public void recycle() {
    }
}

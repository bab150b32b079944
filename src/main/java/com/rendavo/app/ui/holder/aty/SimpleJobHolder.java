/*
 * Fills a job listing row from SimpleJobInfo. It shows the title, refresh date, city, a salary
 * string that ImplJobService.parseSalary builds from the yearly and monthly range fields, the
 * experience and degree joined by "/", and a reward area driven by two optional strings. initView
 * must run first, since refreshView writes only into the views it caches.
 */
package com.rendavo.app.ui.holder.aty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.TextViewWD;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class SimpleJobHolder extends BaseHolder<SimpleJobInfo> {
    private TextViewWD tv_title;
    private TextView tv_time;
    private TextView tv_location;
    private TextView tv_salary;
    private TextView tv_baserequire;
    private RelativeLayout rl_recommand;
    private TextView tv_commend;
    private TextView tv_commission;
    private View ll_commend;
    private View ll_commission;


    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_job);
        // tv_title is the custom TextViewWD, and refreshView fills it through setTextWD rather
        // than setText.
        tv_title = (TextViewWD) view.findViewById(R.id.tv_title);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_baserequire = (TextView) view.findViewById(R.id.tv_baserequire);
        rl_recommand = (RelativeLayout) view.findViewById(R.id.rl_recommand);
        tv_commend = (TextView) view.findViewById(R.id.tv_commend);
        tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        ll_commend = view.findViewById(R.id.ll_commend);
        ll_commission = view.findViewById(R.id.ll_commission);

        return view;
    }

    @Override
    public void refreshView() {
        SimpleJobInfo simpleJobInfo = getData();
        //设置标题
        tv_title.setTextWD(simpleJobInfo.getJobTitle());
        //发布时间
        tv_time.setText(DateUtils.parseDate(simpleJobInfo.getRefreshTime(), "yyyy-MM-dd"));
        //地点
        tv_location.setText(simpleJobInfo.getJobCityName());
        //薪酬
        double salaryStartYear = simpleJobInfo.getSalaryStartYear();
        double salaryEndYear = simpleJobInfo.getSalaryEndYear();
        int salaryStart = simpleJobInfo.getSalaryStart();
        int salaryLimit = simpleJobInfo.getSalaryLimit();
        // A new ImplJobService is created on each bind to format the salary, and the four range
        // values are passed to it as read.
        String salary = new ImplJobService().parseSalary(salaryStartYear, salaryEndYear, salaryStart, salaryLimit);
        tv_salary.setText(salary);
        //基本要求
        tv_baserequire.setText(simpleJobInfo.getWorkingYear() + "/" + simpleJobInfo.getDegreeRequirement());

        String recommended = simpleJobInfo.getRecommendedAward();//荐才奖
        String commission = simpleJobInfo.getCommission();//佣金
        // Reward area: when both values are set, the frame shows only the commission row. With
        // only the award, the frame and both rows are GONE. With only the commission, the frame
        // shows the commission row. With neither, the frame is INVISIBLE, which keeps its layout
        // space, unlike GONE. Displayed values get a "k" suffix.
        if(!StringUtils.isEmpty(recommended)&&!StringUtils.isEmpty(commission)){
            rl_recommand.setVisibility(View.VISIBLE);
            ll_commend.setVisibility(View.GONE);
            ll_commission.setVisibility(View.VISIBLE);
            tv_commend.setText(recommended + "k");
            tv_commission.setText(commission + "k");
        }else if (!StringUtils.isEmpty(recommended)) {
            rl_recommand.setVisibility(View.GONE);
            ll_commend.setVisibility(View.GONE);
            ll_commission.setVisibility(View.GONE);
            tv_commend.setText(recommended + "k");
        } else if (!StringUtils.isEmpty(commission)) {
            rl_recommand.setVisibility(View.VISIBLE);
            ll_commend.setVisibility(View.GONE);
            ll_commission.setVisibility(View.VISIBLE);
            tv_commission.setText(commission + "k");
        } else {//hide
            rl_recommand.setVisibility(View.INVISIBLE);
        }
    }
}

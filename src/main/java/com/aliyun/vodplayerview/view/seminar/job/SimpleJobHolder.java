/*
 * Fills one job row from a SimpleJobInfo. The row shows the title, the refresh date as yyyy-MM-dd,
 * a salary text built by ImplJobService from yearly and monthly figures, and a one-line summary of
 * city, experience, degree and job time.
 */
package com.aliyun.vodplayerview.view.seminar.job;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.holder.BaseHolder;
import com.aliyun.vodplayerview.net.bean.job.SimpleJobInfo;
import com.aliyun.vodplayerview.utils.DateUtils;
import com.aliyun.vodplayerview.utils.ImplJobService;

public class SimpleJobHolder extends BaseHolder<SimpleJobInfo> {

    private TextView tv_salary;
    private TextView tv_baserequire;
    private TextView tv_title;
    private TextView tv_time;

    public SimpleJobHolder(View itemView) {
        super(itemView);
    }

    /**
     * Caches the four text views that refreshView writes into, so binding does no lookups.
     */
    @Override
    protected View initView(View view) {

        tv_title = view.findViewById(R.id.tv_title);
        tv_time = view.findViewById(R.id.tv_time);
        tv_salary = view.findViewById(R.id.tv_salary);
        tv_baserequire = view.findViewById(R.id.tv_baserequire);
        return view;

    }

    @Override
    public void refreshView() {

        SimpleJobInfo cell = getData();

        tv_title.setText(cell.getJobTitle());

        tv_time.setText(DateUtils.parseDate(cell.getRefreshTime(),"yyyy-MM-dd"));

        double salaryStartYear = cell.getSalaryStartYear();
        double salaryEndYear = cell.getSalaryEndYear();
        int salaryStart = cell.getSalaryStart();
        int salaryLimit = cell.getSalaryLimit();
        // The yearly bounds are doubles and the monthly start and limit are ints; all four are
        // passed together, and the text shown is whatever parseSalary returns.
        String salaryStr = new ImplJobService().parseSalary(salaryStartYear, salaryEndYear, salaryStart, salaryLimit);
        tv_salary.setText(salaryStr);
        //城市	工作经验	学历要求	北京	1～3年	本科

        StringBuilder tv_baserequire_str = new StringBuilder();
        // Empty or null fields are skipped and the rest are joined with ' | '. For example, 上海,
        // 3～5年, 硕士 and 全职 give '上海 | 3～5年 | 硕士 | 全职', and with no city the text starts with ' | '.
        if (!TextUtils.isEmpty(cell.getJobCityName())) {
            tv_baserequire_str.append(cell.getJobCityName());
        }
        if (!TextUtils.isEmpty(cell.getWorkingYear())) {
            tv_baserequire_str.append(" | " + cell.getWorkingYear());
        }
        if (!TextUtils.isEmpty(cell.getDegreeRequirement())) {
            tv_baserequire_str.append(" | " + cell.getDegreeRequirement());
        }
        if (!TextUtils.isEmpty(cell.getJobTime())) {
            tv_baserequire_str.append(" | " + cell.getJobTime());
        }
        // An entry with all four fields empty leaves the view with empty text rather than the
        // previous row's summary.
        tv_baserequire.setText(tv_baserequire_str.toString());


        cell.getIsConnerDisplay();
        cell.getConnerlogoImg();

    }

    @Override
    public void recycle() {

    }
}

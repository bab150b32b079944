/*
 * Fills one row of a saved-jobs list from a SimpleJobInfo. initView inflates
 * list_item_job_collection and caches its child views in fields, and refreshView later reads
 * getData() and writes into each of them, so initView must have run first. The salary string comes
 * from ImplJobService.parseSalary, the update date from DateUtils.parseDate, and the logo from
 * ImageUtils.display. The logo and the award badge set both of their outcomes, so a reused row
 * does not keep an earlier item's logo or badge.
 */
package com.rendavo.app.ui.holder.usercenter.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class MyCollectionJobItemHolder extends BaseHolder<SimpleJobInfo> {

    /**
     * View references found once in initView and reused by every refreshView call; they stay null
     * until initView runs.
     */
    private ImageView iv_logo;
    private TextView tv_job_title;
    private TextView tv_job_salary;
    private TextView tv_city;
    private TextView tv_workexp;
    private TextView tv_edu;
    private TextView tv_worktype;
    private TextView tv_update;
    private TextView tv_company_title;
    private TextView tv_company_content;
    private TextView tv_award;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_job_collection);

        tv_job_title = (TextView) view.findViewById(R.id.tv_job_title);
        tv_job_salary = (TextView) view.findViewById(R.id.tv_job_salary);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_workexp = (TextView) view.findViewById(R.id.tv_workexp);
        tv_edu = (TextView) view.findViewById(R.id.tv_edu);
        tv_worktype = (TextView) view.findViewById(R.id.tv_worktype);
        tv_update = (TextView) view.findViewById(R.id.tv_update);
        tv_company_title = (TextView) view.findViewById(R.id.tv_company_title);
        tv_company_content = (TextView) view.findViewById(R.id.tv_company_content);
        tv_award = (TextView) view.findViewById(R.id.tv_award);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);

        return view;
    }

    @Override
    public void refreshView() {
        SimpleJobInfo simpleJobInfo = getData();

        //职位标题
        tv_job_title.setText(simpleJobInfo.getJobTitle());

        // The two year values and the two int bounds are passed unchanged to parseSalary, which
        // builds the whole salary text; a new ImplJobService is created on each refresh.
        double salaryStartYear = simpleJobInfo.getSalaryStartYear();
        double salaryEndYear = simpleJobInfo.getSalaryEndYear();
        int salaryStart = simpleJobInfo.getSalaryStart();
        int salaryLimit = simpleJobInfo.getSalaryLimit();
        ImplJobService implJobService = new ImplJobService();
        String salary = implJobService.parseSalary(salaryStartYear,salaryEndYear,salaryStart,salaryLimit);
        tv_job_salary.setText(salary);
        //city
        tv_city.setText(simpleJobInfo.getJobCityName());
        //workexp
        tv_workexp.setText(simpleJobInfo.getWorkingYear());
        //edu
        tv_edu.setText(simpleJobInfo.getDegreeRequirement());
        //worktype
        tv_worktype.setText(simpleJobInfo.getJobTime());
        //update
        String refreshTime = simpleJobInfo.getRefreshTime();
        // The refresh time goes through DateUtils.parseDate with a day-only pattern, and the fixed
        // update prefix is put in front of it.
        tv_update.setText("更新于"+DateUtils.parseDate(refreshTime,"yyyy-MM-dd"));

        //logo
        String logUrl = simpleJobInfo.getLogo();
        // With no logo URL the image is cleared here, so a reused row shows no earlier logo.
        if(logUrl != null){
            // Every pair of backslashes in the URL collapses to one before loading, e.g. two
            // backslashes between path segments become a single one.
            logUrl = logUrl.replace("\\\\","\\");
            ImageUtils.display(iv_logo,logUrl);
        }else{
            iv_logo.setImageDrawable(null);
        }
        //short name
        tv_company_title.setText(simpleJobInfo.getCompanyShortName());
        //行业的内容
        String company_content =simpleJobInfo.getIndustryName()+"| 规模："+simpleJobInfo.getIndustryScale();
        tv_company_content.setText(company_content);
        String commission = simpleJobInfo.getCommission();
        // The award badge is hidden when StringUtils.isEmpty reports the commission empty or it
        // equals "0"; equals only runs once the empty check has passed. Otherwise the badge shows
        // the label, the raw value and K, e.g. commission "3" ends in 3K.
        if(StringUtils.isEmpty(commission)||commission.equals("0")){
            tv_award.setVisibility(View.GONE);
        }else{
            tv_award.setVisibility(View.VISIBLE);
            tv_award.setText("入职奖："+commission+"K");
        }

    }

    /**
     * Empty: this holder keeps nothing but its views, so there is nothing to release.
     */
    @Override
    public void recycle() {
    }
}

/*
 * Binds a JobDetailInfo to the job detail layout. initView caches the child views and creates an
 * off-screen HtmlTextView, and refreshView fills every field from getData(). setDeliver later
 * updates only the post-resume control, using the same two states that refreshView applies from
 * isDeliver.
 */
package com.rendavo.app.ui.holder.aty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.JobDetailInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class JobHolder extends BaseHolder<JobDetailInfo>{
    private ImageView iv_logo;
    private TextView tv_jobname;
    private TextView tv_companyname;
    private TextView tv_salary_content;
    private TextView tv_city;
    private TextView tv_workexp;
    private TextView tv_edu;
    private TextView tv_worktype;
    private TextView tv_updatetime_content;
    private TextView tv_content;
    private TextView tv_location;
    private HtmlTextView htmlTextView;
    private ViewGroup fl_workattract;
    private TextView tv_company_title;
    private TextView tv_company_content;
    private TextView tv_pstrresume;
    private ImageView iv_pstrresume;
    /**
     * Stored and returned only through its accessors; this class's own code never calls it.
     */
    private BarHolder barHolder;
    private RelativeLayout rl_postresume;

    public BarHolder getBarHolder() {
        return barHolder;
    }

    public void setBarHolder(BarHolder barHolder) {
        this.barHolder = barHolder;
    }

    @Override
    public void recycle() {

    }


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_job);
        iv_logo= (ImageView) view.findViewById(R.id.iv_logo);
        tv_jobname= (TextView) view.findViewById(R.id.tv_jobname);
        tv_companyname= (TextView) view.findViewById(R.id.tv_companyname);
        tv_company_title= (TextView) view.findViewById(R.id.tv_company_title);
        tv_company_content= (TextView) view.findViewById(R.id.tv_company_content);
        tv_salary_content= (TextView) view.findViewById(R.id.tv_salary_content);
        tv_city= (TextView) view.findViewById(R.id.tv_city);
        tv_workexp= (TextView) view.findViewById(R.id.tv_workexp);
        tv_edu= (TextView) view.findViewById(R.id.tv_edu);
        tv_worktype= (TextView) view.findViewById(R.id.tv_worktype);
        iv_pstrresume= (ImageView) view.findViewById(R.id.iv_pstrresume);
        fl_workattract= (ViewGroup) view.findViewById(R.id.fl_workattract);
        tv_updatetime_content= (TextView) view.findViewById(R.id.tv_updatetime_content);
        tv_content= (TextView) view.findViewById(R.id.tv_content);
        tv_pstrresume= (TextView) view.findViewById(R.id.tv_pstrresume);
        tv_location= (TextView) view.findViewById(R.id.tv_location);
        // Never added to the layout; it only serves to turn the HTML description into plain text
        // for tv_content.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        rl_postresume= (RelativeLayout) view.findViewById(R.id.rl_postresume);
        return view;
    }

    @Override
    public void refreshView() {
        JobDetailInfo jobInfo=getData();
        String logUrl=jobInfo.getLogo();
        if(logUrl!=null){
            // The Java literal "\\\\" is two backslash characters, so each doubled backslash in
            // the logo URL collapses to one before the image is loaded. A null logo skips loading
            // entirely.
            logUrl=logUrl.replace("\\\\","\\");
            ImageUtils.display(iv_logo,logUrl);
        }
        tv_jobname.setText(jobInfo.getTitle());
        tv_companyname.setText(jobInfo.getCompanyShortname());
        tv_company_title.setText(jobInfo.getCompanyShortname());
        // Builds one line from the industry name and its scale, separated by "| 规模：".
        tv_company_content.setText(jobInfo.getIndustryName()+"| 规模："+jobInfo.getIndustryScale());
        double salaryStartYear=jobInfo.getSalaryStartYear();
        double salaryEndYear=jobInfo.getSalaryEndYear();
        int salaryStart=jobInfo.getSalaryStart();
        int salaryLimit=jobInfo.getSalaryLimit();
        // The displayed salary text is computed by ImplJobService from the two yearly values plus
        // the start and limit integers.
        String salary=new ImplJobService().parseSalary(salaryStartYear,salaryEndYear,salaryStart,salaryLimit);
        tv_salary_content.setText(salary);
        tv_city.setText(jobInfo.getCityName());
        tv_workexp.setText(jobInfo.getWorkingYear());
        tv_edu.setText(jobInfo.getDegreeRequirement());
        tv_worktype.setText(jobInfo.getJobTime());
        // The publish time is shown as a yyyy-MM-dd date string.
        tv_updatetime_content.setText(DateUtils.parseDate(jobInfo.getPublishTime(),"yyyy-MM-dd"));

        htmlTextView.setHtml(jobInfo.getDescription(), new HtmlHttpImageGetter(htmlTextView));
        // toString() keeps only the rendered characters, so HTML tags, styling spans and images
        // from the description do not reach tv_content.
        tv_content.setText(htmlTextView.getText().toString());
        tv_location.setText(jobInfo.getPlace());

        String special = jobInfo.getSpecial();
        if(!StringUtils.isEmpty(special)){
            // The special field is comma-separated, and each piece becomes its own tag view
            // appended to fl_workattract. Example: "a,b" yields two tags, "a" and "b".
            String[] split = special.split(",");
            for(int i=0;i<split.length;i++){
                TextView tagTv = (TextView) LayoutInflater.from(BaseActivity.getForegroundActivity()).inflate(R.layout.view_job_tag, fl_workattract, false);
                tagTv.setText(split[i]);
                fl_workattract.addView(tagTv);
            }
        }
        jobInfo.getRecommendedAward();
        jobInfo.getCommission();
        boolean deliver=jobInfo.isDeliver();
        //修改投递简历控件
        if(!deliver){
            tv_pstrresume.setClickable(true);
            rl_postresume.setSelected(true);
            iv_pstrresume.setVisibility(View.VISIBLE);
            tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resume));
        }else{
            tv_pstrresume.setClickable(false);
            rl_postresume.setSelected(false);
            iv_pstrresume.setVisibility(View.GONE);
            tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resumed));
        }

    }

    /**
     * Applies the same two visual states as refreshView without rebinding the other fields, so
     * only the post-resume control changes.
     */
    public void setDeliver(Boolean isDeliver) {
        if(!isDeliver){
            tv_pstrresume.setClickable(true);
            rl_postresume.setSelected(true);
            iv_pstrresume.setVisibility(View.VISIBLE);
            tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resume));
        }else{
            tv_pstrresume.setClickable(false);
            rl_postresume.setSelected(false);
            iv_pstrresume.setVisibility(View.GONE);
            tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resumed));
        }
    }
}

/*
 * Fills the invited-job detail screen from one bound InviteJobdetailInfo. initView inflates the
 * layout and caches each child view in a field, and refreshView reads the data and writes the
 * logo, texts, salary, date, description and award lines into those fields, so initView must run
 * before refreshView. The invite status then chooses the bottom area: status 1 shows the
 * two-button bar, and statuses 2 to 7 show the single resume strip with a status-dependent label.
 * The BarHolder field is only stored and handed back to callers.
 */
package com.rendavo.app.ui.holder.usercenter.invitetalent;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.invitetalent.InviteJobdetailInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

/**
 * 人才邀请岗位详情页面的holder
 */
public class InviteJobHolder extends BaseHolder<InviteJobdetailInfo> {

    /**
     * View references cached once by initView; refreshView writes into them on every bind and
     * assumes none is null.
     */
    private ImageView iv_logo;
    private TextView tv_jobname;
    private TextView tv_companyname;
    private TextView tv_salary_content;
    private TextView tv_city;
    private TextView tv_workexp;
    private TextView tv_edu;
    private TextView tv_worktype;
    private TextView tv_workattract_content;
    private TextView tv_updatetime_content;
    private TextView tv_content; //这里直接把职位描述和职位要求放到一块了
    private TextView tv_location;
    private TextView tv_recommendedaward;
    private TextView tv_commission;
    private TextView tv_pstrresume;
    /**
     * Single-strip bottom area used for statuses 2 to 7; its background and the label in
     * tv_pstrresume depend on the status.
     */
    private RelativeLayout rl_postresume;
    /**
     * Two-button bottom bar, made visible only for invite status 1.
     */
    private LinearLayout ll_bottom;
    /**
     * Set and read only through the getter and setter below; no other code in this holder uses it.
     */
    private BarHolder barHolder;

    public BarHolder getBarHolder() {
        return barHolder;
    }

    public void setBarHolder(BarHolder barHolder) {
        this.barHolder = barHolder;
    }

    /**
     * Nothing is released here; the cached views stay with this holder and are overwritten on the
     * next refreshView.
     */
    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        // Every findViewById runs once here, so repeated refreshView calls only set values; an id
        // absent from this layout would leave its field null and fail later in refreshView.
        View view = UIUtils.inflate(R.layout.fragment_invite_detail);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        tv_jobname = (TextView) view.findViewById(R.id.tv_jobname);
        tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
        tv_salary_content = (TextView) view.findViewById(R.id.tv_salary_content);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_workexp = (TextView) view.findViewById(R.id.tv_workexp);
        tv_edu = (TextView) view.findViewById(R.id.tv_edu);
        tv_worktype = (TextView) view.findViewById(R.id.tv_worktype);
        tv_workattract_content = (TextView) view.findViewById(R.id.tv_workattract_content);
        tv_updatetime_content = (TextView) view.findViewById(R.id.tv_updatetime_content);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_recommendedaward = (TextView) view.findViewById(R.id.tv_recommendedaward);
        tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        tv_pstrresume = (TextView) view.findViewById(R.id.tv_pstrresume);
        rl_postresume = (RelativeLayout) view.findViewById(R.id.rl_postresume);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        return view;
    }

    @Override
    public void refreshView() {
        // The data object must already be bound, since every getter below is called on it without
        // a null check.
        InviteJobdetailInfo invitejobDetailInfo = getData();
        //被邀请岗位的logo
        String logUrl = invitejobDetailInfo.getLogo();
        // A null logo skips loading and leaves whatever image the view already had. The replace
        // turns each pair of backslashes into one, so a path with a doubled backslash between
        // segments reaches ImageUtils with a single backslash.
        if (logUrl != null) {
            logUrl = logUrl.replace("\\\\", "\\");
            ImageUtils.display(iv_logo, logUrl);
        }
        //被邀请岗位的名称
        tv_jobname.setText(invitejobDetailInfo.getTitle());
        //被邀请岗位的公司简称
        tv_companyname.setText(invitejobDetailInfo.getCompanyShortname());
        //被邀请岗位的月薪
        double salarystartyear = invitejobDetailInfo.getSalaryStartYear();
        double salaryendyear = invitejobDetailInfo.getSalaryEndYear();
        int salarystart = invitejobDetailInfo.getSalaryStart();
        int salarylimit = invitejobDetailInfo.getSalaryLimit();
        // The yearly start and end values plus the start and limit values are combined into one
        // display string by ImplJobService; a new service instance is created on each refresh.
        String salary = new ImplJobService().parseSalary(salarystartyear, salaryendyear, salarystart, salarylimit);
        tv_salary_content.setText(salary);
        //城市的名称
        tv_city.setText(invitejobDetailInfo.getCityName());
        //被邀请岗位的工作经验
        tv_workexp.setText(invitejobDetailInfo.getWorkingYear());
        //被邀请岗位的学历要求
        tv_edu.setText(invitejobDetailInfo.getDegreeRequirement());
        //被邀请岗位的工作性质
        tv_worktype.setText(invitejobDetailInfo.getJobTime());
        //被邀请岗位的福利
        tv_workattract_content.setText(invitejobDetailInfo.getSpecial());
        //被邀请岗位的更新时间
        String publishTime = invitejobDetailInfo.getPublishTime();
        // publishTime is passed with the yyyy-MM-dd pattern, and the text DateUtils returns is
        // shown as the update date.
        String parseDate = DateUtils.parseDate(publishTime, "yyyy-MM-dd");
        tv_updatetime_content.setText(parseDate);
        //被邀请岗位的职位描述和要求
        tv_content.setText(Html.fromHtml(invitejobDetailInfo.getDescription()));
        //被邀请岗位的工作地址
        tv_location.setText(invitejobDetailInfo.getPlace());
        //城市内推奖
        String recommendedAward = invitejobDetailInfo.getRecommendedAward();
        String commission = invitejobDetailInfo.getCommission();
        // With both award strings empty, both award lines are hidden.
        if (StringUtils.isEmpty(recommendedAward) && StringUtils.isEmpty(commission)) {
            tv_recommendedaward.setVisibility(View.GONE);
            tv_commission.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(recommendedAward) && !StringUtils.isEmpty(commission)) {
            tv_recommendedaward.setVisibility(View.GONE);
            tv_commission.setVisibility(View.VISIBLE);
            tv_recommendedaward.setText(UIUtils.getString(R.string.atyrelated_detail_recommende) + recommendedAward);
            tv_commission.setText(UIUtils.getString(R.string.atyrelated_detail_city_commission) + commission);
        } else {
            if (!StringUtils.isEmpty(recommendedAward)) {
                tv_recommendedaward.setVisibility(View.GONE);
                tv_commission.setVisibility(View.GONE);
                tv_recommendedaward.setText(UIUtils.getString(R.string.atyrelated_detail_recommende) + recommendedAward);
            }
            if (!StringUtils.isEmpty(commission)) {
                tv_recommendedaward.setVisibility(View.GONE);
                tv_commission.setVisibility(View.VISIBLE);
                tv_commission.setText(UIUtils.getString(R.string.atyrelated_detail_city_commission) + commission);
            }
        }
        //被邀请岗位的状态--状态为1时显示底部的两个按钮，其余状态显示投递简历的布局和对应文本
        int status = invitejobDetailInfo.getInviteStatus();
        // A status outside 1 to 7 matches no case and leaves both bottom areas as they were.
        switch (status) {
            // Status 1 hides the resume strip and shows the two-button bar.
            case 1:
                rl_postresume.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            // Statuses 2, 3, 4 and 7 share one look: a primary-color strip with the post-resume
            // label in white.
            case 2:
                rl_postresume.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                rl_postresume.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
                tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resume));
                tv_pstrresume.setTextColor(UIUtils.getColor(R.color.white));
                break;
            case 3:
                rl_postresume.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                rl_postresume.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
                tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resume));
                tv_pstrresume.setTextColor(UIUtils.getColor(R.color.white));
                break;
            case 4:
                rl_postresume.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                rl_postresume.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
                tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resume));
                tv_pstrresume.setTextColor(UIUtils.getColor(R.color.white));
                break;
            // Statuses 5 and 6 change only the label text; background and text color are not set,
            // so they keep whatever the layout or an earlier refresh of this holder gave them.
            case 5:
                rl_postresume.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                tv_pstrresume.setText(UIUtils.getString(R.string.invite_bt_status5));
                break;
            case 6:
                rl_postresume.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                tv_pstrresume.setText(UIUtils.getString(R.string.invite_bt_status6));
                break;
            case 7:
                rl_postresume.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                rl_postresume.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
                tv_pstrresume.setText(UIUtils.getString(R.string.job_detail_post_resume));
                tv_pstrresume.setTextColor(UIUtils.getColor(R.color.white));
                break;
        }
    }
}

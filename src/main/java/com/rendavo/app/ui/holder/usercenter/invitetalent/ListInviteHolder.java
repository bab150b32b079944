/*
 * Binds one row of the pending-invite list and forwards its two action taps to the owning
 * fragment. initView inflates the row, caches its views and attaches click listeners that fetch
 * the bound item with getData at tap time, so a reused row acts on its current item. refreshView
 * draws the company avatar, the title, the company with its city in brackets, a salary string
 * built by ImplJobService and the commission line. setFragment must be called before either button
 * is tapped, because both listeners call the fragment directly.
 */
package com.rendavo.app.ui.holder.usercenter.invitetalent;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.invitetalent.InviteListItemInfo;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.InviteTalentAllFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 待回复人才邀请列表的holder
 */
public class ListInviteHolder extends BaseHolder<InviteListItemInfo> {

    private ImageView iv_job_logo;
    private TextView tv_job_title;
    private TextView tv_job_location;
    private TextView tv_salary;
    private TextView tv_commission;
    private TextView tv_recommendedaward;
    private TextView tv_nointerest;
    private TextView tv_deliver;
    /**
     * Receives the reject and deliver actions. It is assigned only through setFragment.
     */
    private InviteTalentAllFragment fragment;


    /**
     * Nothing is released; the views and click listeners stay attached for the next bind.
     */
    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_invite_waiting);
        iv_job_logo = (ImageView) view.findViewById(R.id.iv_job_logo);
        tv_job_title = (TextView) view.findViewById(R.id.tv_job_title);
        tv_job_location = (TextView) view.findViewById(R.id.tv_job_location);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        tv_recommendedaward = (TextView) view.findViewById(R.id.tv_recommendedaward);
        tv_nointerest = (TextView) view.findViewById(R.id.tv_nointerest);
        tv_deliver = (TextView) view.findViewById(R.id.tv_deliver);

        // The not-interested tap passes the currently bound item to the fragment's rejectinvite.
        tv_nointerest.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before the fragment handles it.
                VdsAgent.onClick(this, v);
                InviteListItemInfo data = getData();
                fragment.rejectinvite(data);

            }
        });

        // The deliver tap hands the same bound item to the fragment's Diliver.
        tv_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                InviteListItemInfo data = getData();
                fragment.Diliver(data);
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        InviteListItemInfo invitelistiteminfo = getData();
        //公司头像
        String AvatarUrl = invitelistiteminfo.getCompanyAvatar();
        // A null URL skips loading, and the row shows the company placeholder. The company
        // placeholder covers loading, an empty URI and a failure. RGB_565 stores 2 bytes per pixel
        // instead of 4, so a 100x100 logo takes 20,000 bytes rather than 40,000.
        if (AvatarUrl != null) {
            //处理string字符串
            AvatarUrl = AvatarUrl.replace("\\\\", "\\");
            //创建DisplayImageOptions，设置图片加载时或者Url为空的时候给予该控件一个默认显示的图片
            DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_avatar_company)
                    .showImageForEmptyUri(R.mipmap.ic_avatar_company)
                    .showImageOnFail(R.mipmap.ic_avatar_company)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageUtils.displayAvatar(iv_job_logo, AvatarUrl, displayoptions);
        } else {
            // Setting the placeholder here replaces any logo left over from the row's previous
            // item.
            iv_job_logo.setImageResource(R.mipmap.ic_avatar_company);
        }

        //岗位名称
        tv_job_title.setText(invitelistiteminfo.getJobTitle());
        //公司名称 和 城市的名称
        tv_job_location.setText(invitelistiteminfo.getCompanyName() + "[" + invitelistiteminfo.getCityName() + "]");
        //岗位薪酬
        double salarystartyear = invitelistiteminfo.getSalaryStartYear();
        double salaryendyear = invitelistiteminfo.getSalaryEndYear();
        int salarystart = invitelistiteminfo.getSalaryStart();
        int salarylimit = invitelistiteminfo.getSalaryLimit();
        // The no-interest and expired lists show the preformatted getSalary text; this list
        // instead builds the salary from four numeric fields.
        String salary = new ImplJobService().parseSalary(salarystartyear, salaryendyear, salarystart, salarylimit);
        tv_salary.setText(salary);

        //城市内推奖
        String commission = invitelistiteminfo.getCommission();
        // An empty commission clears tv_commission, so a recycled row does not show the
        // text from its last item.
        if (!StringUtils.isEmpty(commission)) {
            // Example: a commission of "2000" is shown as [入职奖：2000].
            tv_commission.setText("[入职奖：" + commission + "]");
        } else {
            tv_commission.setText("");
        }
        //城市外推奖
        invitelistiteminfo.getRecommendedAward();
    }

    /**
     * Call this before the row can be tapped; both click listeners dereference this field.
     */
    public void setFragment(InviteTalentAllFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Binds one row of the expired invite list from an InviteListItemInfo. initView inflates the
 * expired-row layout and keeps references to its views, and refreshView fills them: the avatar is
 * loaded with the placeholder options or replaced by the placeholder when the URL is null, then
 * the title, the company with its city in brackets, the preformatted salary and the optional
 * commission are written. The row has no click listeners, so it is display only.
 */
package com.rendavo.app.ui.holder.usercenter.invitetalent;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.invitetalent.InviteListItemInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 已过期人才邀请列表的holder
 */
public class ListInviteNoOutDateHolder extends BaseHolder<InviteListItemInfo> {
    private ImageView iv_job_logo;
    private TextView tv_job_title;
    private TextView tv_job_location;
    private TextView tv_salary;
    private TextView tv_commission;
    private TextView tv_recommendedaward;

    /**
     * No cleanup is needed; the views are simply overwritten on the next refreshView.
     */
    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        // Each lookup depends on these ids being present in the expired-row layout; refreshView
        // calls them without null checks.
        View view = UIUtils.inflate(R.layout.list_item_invite_outdate);
        iv_job_logo = (ImageView) view.findViewById(R.id.iv_job_logo);
        tv_job_title = (TextView) view.findViewById(R.id.tv_job_title);
        tv_job_location = (TextView) view.findViewById(R.id.tv_job_location);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        tv_recommendedaward = (TextView) view.findViewById(R.id.tv_recommendedaward);
        return view;
    }

    @Override
    public void refreshView() {
        InviteListItemInfo invitelistiteminfo = getData();
        //公司头像
        String AvatarUrl = invitelistiteminfo.getCompanyAvatar();
        // Same placeholder and RGB_565 options as the waiting list. A null URL shows the
        // placeholder.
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
            // The URL passed here has already had each doubled backslash reduced to one.
            ImageUtils.displayAvatar(iv_job_logo, AvatarUrl, displayoptions);
        } else {
            // Without this reset, a reused row would keep the previous item's logo when the new
            // item has no URL.
            iv_job_logo.setImageResource(R.mipmap.ic_avatar_company);
        }

        //岗位名称
        tv_job_title.setText(invitelistiteminfo.getJobTitle());
        //公司名称 和 城市的名称
        tv_job_location.setText(invitelistiteminfo.getCompanyName() + "[" + invitelistiteminfo.getCityName() + "]");
        //岗位薪酬
        tv_salary.setText(invitelistiteminfo.getSalary());
        //城市内推奖
        String commission = invitelistiteminfo.getCommission();
        // An empty commission clears the text on a reused row.
        if (!StringUtils.isEmpty(commission)) {
            // Example: a commission of "800" becomes [入职奖：800] inside the brackets.
            tv_commission.setText("[入职奖：" + commission + "]");
        } else {
            tv_commission.setText("");
        }
    }
}

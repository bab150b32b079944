/*
 * Binds one training company to a list row showing the logo, full name, short description,
 * last-update date and last-update title. initView only inflates the row and finds its widgets.
 * refreshView reads the current TrainCompanyInfo and fills them.
 */
package com.rendavo.app.ui.holder.aty;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.company.TrainCompanyInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListCompanyHolder extends BaseHolder<TrainCompanyInfo> {

    private TextView tv_company_title;
    private TextView tv_updatetime;
    private TextView tv_seminar_title;
    private ImageView iv_company_logo;
    private TextView tv_slogen;

    @Override
    protected View initView() {
        //加载布局
        View view  = UIUtils.inflate(R.layout.list_item_company);
        iv_company_logo = (ImageView) view.findViewById(R.id.iv_company_logo);
        tv_company_title = (TextView) view.findViewById(R.id.tv_company_title);
        tv_slogen = (TextView) view.findViewById(R.id.tv_slogen);
        tv_updatetime = (TextView) view.findViewById(R.id.tv_updatetime);
        tv_seminar_title = (TextView) view.findViewById(R.id.tv_seminar_title);
        return view;
    }


    @Override
    public void refreshView() {
        TrainCompanyInfo info = getData();
        String companyLogo = info.getCompanyLogo();
        String companyFullName = info.getCompanyFullName();
        String shortDescription = info.getShortDescription();
        String lastUpdateTime = info.getLastUpdateTime();
        String lastUpdateTitle = info.getLastUpdateTitle();
        // With a null logo any pending load is cancelled and the placeholder is shown.
        if (companyLogo!=null) {
            //将地址中的双反斜杠替换为单反斜杠
            companyLogo = companyLogo.replace("\\\\", "\\");
            // Rebuilt on every refresh. Loading, empty-URI and failure states all show the company
            // placeholder, and RGB_565 decodes at two bytes per pixel instead of four.
            DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_avatar_company) // resource or drawable
                    .showImageForEmptyUri(R.mipmap.ic_avatar_company) // resource
                    // or
                    // drawable
                    .showImageOnFail(R.mipmap.ic_avatar_company) // resource or drawable
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).
                    // 使用RGB_565可以减少内存压力
                            bitmapConfig(Bitmap.Config.RGB_565).

                            build();
            ImageUtils.displayAvatar(iv_company_logo,companyLogo,displayoptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(iv_company_logo);
            iv_company_logo.setImageResource(R.mipmap.ic_avatar_company);
        }
        tv_company_title.setText(companyFullName);
        tv_slogen.setText(shortDescription);
        // The time is formatted as year.month.day only, and 更新 is appended directly with no space.
        tv_updatetime.setText(DateUtils.parseDate(lastUpdateTime,"yyyy.MM.dd")+"更新");
        tv_seminar_title.setText(lastUpdateTitle);

    }
    @Override
    public void recycle() {
    }
}

/*
 * Binds one seminar to a list row showing the lecturer avatar, name, company and title line, a
 * preview image in a 2:1 box, start time, join count and a status badge. initView inflates the
 * row, builds the image options once and sizes the preview from the screen width. refreshView then
 * reads the current SeminarInfo and sets every widget. The badge and the time depend on whether
 * the seminar type is below 100 and on the VIP flag.
 */
package com.rendavo.app.ui.holder.aty;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ListAtyHolder extends BaseHolder<SeminarInfo> {


    private TextView tv_lecturername;
    private TextView tv_lecturer_title;
    private ImageView iv_seminarpreimgaddr;
    private TextView tv_starttime;
    private TextView tv_joinamt;
    private ImageView iv_lectureravatar;
    private ImageView iv_seminarstatus;

    private DisplayImageOptions options;

    @Override
    protected View initView() {

        View view=UIUtils.inflate(R.layout.list_item_aty);
        // Built once per holder and reused by every refreshView. Loading, empty-URI and failure
        // states all show the same loading placeholder.
        options=new DisplayImageOptions.Builder().
                showImageOnLoading(R.mipmap.ic_loading) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_loading) // resource
                // or
                // drawable
                .showImageOnFail(R.mipmap.ic_loading) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).
                        // 使用RGB_565可以减少内存压力
                                bitmapConfig(Bitmap.Config.RGB_565).

                                build();

        iv_lectureravatar = (ImageView) view.findViewById(R.id.iv_lectureravatar);
        tv_lecturername = (TextView) view.findViewById(R.id.tv_lecturername);
        tv_lecturer_title = (TextView) view.findViewById(R.id.tv_lecturer_title);
        iv_seminarstatus = (ImageView) view.findViewById(R.id.iv_seminarstatus);
        iv_seminarpreimgaddr = (ImageView) view.findViewById(R.id.iv_seminarpreimgaddr);
        tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
        tv_joinamt = (TextView) view.findViewById(R.id.tv_joinamt);

        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = iv_seminarpreimgaddr.getLayoutParams();//取预览图当前的布局参数
        // For example, with a 1080 px screen and dip2px(10) returning 30, the preview becomes 1050
        // × 525 px.
        layoutParams.width = width - UIUtils.dip2px(10);// 宽度为屏宽减去10dp
        layoutParams.height = (width - UIUtils.dip2px(10))/2;// 高度为宽度的一半
        iv_seminarpreimgaddr.setLayoutParams(layoutParams); //应用设置好的布局参数

        return view;
    }

    @Override
    public void refreshView() {
        SeminarInfo info=getData();

        info.getSeminarType();
        info.getType();
        int seminarStatus = info.getSeminarStatus();
        int seminarType = info.getSeminarType();
        boolean isVIP=info.isVIP();

        // Types below 100 get a status badge and a start time. Types of 100 and above get the
        // status0 badge (its VIP variant when isVIP) and hide the time. Every path sets the badge
        // and the time's visibility, so the row shows only the current seminar's state.
        if (seminarType<100) {
            // Statuses other than 1 to 3 show no badge.
            switch (seminarStatus) {
                case 1:
                    if (isVIP) {
                        iv_seminarstatus.setImageResource(R.mipmap.seminar_vip_status1);
                    } else {
                        iv_seminarstatus.setImageResource(R.mipmap.seminar_status1);
                    }
                    break;
                case 2:
                    if (isVIP) {
                        iv_seminarstatus.setImageResource(R.mipmap.seminar_vip_status2);
                    } else {
                        iv_seminarstatus.setImageResource(R.mipmap.seminar_status2);
                    }
                    break;
                case 3:
                    if (isVIP) {
                        iv_seminarstatus.setImageResource(R.mipmap.seminar_vip_status3);
                    } else {
                        iv_seminarstatus.setImageResource(R.mipmap.seminar_status3);
                    }
                    break;
                default:
                    iv_seminarstatus.setImageDrawable(null);
                    break;
            }
            tv_starttime.setVisibility(View.VISIBLE);
            tv_starttime.setText(DateUtils.parseDate(info.getSeminarStartTime(),
                    "yyyy.MM.dd HH:mm"));
        }else {

            if (isVIP) {
                iv_seminarstatus.setImageResource(R.mipmap.seminar_vip_status0);
            }else {
                iv_seminarstatus.setImageResource(R.mipmap.seminar_status0);
            }

            // INVISIBLE rather than GONE keeps the time's space, so the rest of the row does not
            // shift.
            tv_starttime.setVisibility(View.INVISIBLE);
        }
        int seminarJoinAmt = info.getSeminarJoinAmt();
        // Same abbreviation as the lecturer page: 60000 shows 5w＋ and 800 shows 800人.
        if (seminarJoinAmt>99999) {
            tv_joinamt.setText("10w＋");
        } else if (seminarJoinAmt>49999) {
            tv_joinamt.setText("5w＋");
        } else if (seminarJoinAmt>9999) {
            tv_joinamt.setText("1w＋");
        } else {
            tv_joinamt.setText(seminarJoinAmt+"人");
        }

        String lecturerName = info.getLecturerName();
        String companyName = info.getCompanyName();
        String lecturerTitle = info.getLecturerTitle();
        tv_lecturername.setText(lecturerName);
        // The two parts are joined with " | " only when both are non-empty. Otherwise they are
        // concatenated with null read as empty, so a company with no title prints just the
        // company.
        if (!StringUtils.isEmpty(companyName)&&!StringUtils.isEmpty(lecturerTitle)) {
            tv_lecturer_title.setText(companyName+" | "+lecturerTitle);
        }else {
            tv_lecturer_title.setText((companyName == null ? "" : companyName)
                    + (lecturerTitle == null ? "" : lecturerTitle));
        }

        String lecturerAvatarUrl=info.getLecturerAvatar();
        ImageUtils.displayAvatar(iv_lectureravatar,lecturerAvatarUrl);

        String lecturerPreimgAddr=info.getSeminarPreImgAddr();
        // The preview uses the RGB_565 options built in initView, while the avatar is left to
        // ImageUtils.displayAvatar's own defaults.
        ImageUtils.display(iv_seminarpreimgaddr,lecturerPreimgAddr,options);

    }

    @Override
    public void recycle() {

    }
}

/*
 * Binds one row of a two-column seminar grid. initView inflates the row, finds the cover, title,
 * info and status views of both cells, and sizes each cover from the screen width. refreshView
 * fills the first cell from getData() and hides the second; setData2 then stores a second
 * SeminarInfo and fills and shows the second cell. Both covers use this holder as their click
 * listener. onClick reads the seminar id and type tags set during binding to open either the topic
 * page or the detail page.
 */
package com.rendavo.app.ui.holder.news;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

/**
 * <p>
 * 描述：学校页面-GridView双栏Holder
 * </p>
 *
 */
public class SchoolGrid2AtyHolder extends BaseHolder<SeminarInfo> implements View.OnClickListener {

    private ImageView iv_seminarpreimgaddr1;
    private TextView tv_lecturertitle1;
    private TextView tv_lecturerinfo1;
    private TextView tv_seminarstatus1;

    private FrameLayout fl_item2;
    private ImageView iv_seminarpreimgaddr2;
    private TextView tv_lecturertitle2;
    private TextView tv_lecturerinfo2;
    private TextView tv_seminarstatus2;

    /**
     * Seminar for the second cell. It is set only by setData2 and read by refreshView2, which
     * needs it to be non-null.
     */
    private SeminarInfo SeminarInfo2;

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_gridaty_school);

        // 设置图片尺寸
        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // This is the width of the whole display in pixels, not of the grid, and both cover sizes
        // are derived from it.
        int width = dm.widthPixels;

        /** 第一项 */
        FrameLayout fl_item1 = (FrameLayout) view.findViewById(R.id.fl_item1);

        iv_seminarpreimgaddr1 = (ImageView) fl_item1.findViewById(R.id.iv_seminarpreimgaddr);
        tv_lecturertitle1 = (TextView) fl_item1.findViewById(R.id.tv_lecturertitle);
        tv_lecturerinfo1 = (TextView) fl_item1.findViewById(R.id.tv_lecturerinfo);
        tv_seminarstatus1 = (TextView) fl_item1.findViewById(R.id.tv_seminarstatus);

        // --图片项尺寸和控件尺寸以gridView为标准，设备宽度/2
        ViewGroup.LayoutParams layoutParams = iv_seminarpreimgaddr1.getLayoutParams();
        // Half the width by a quarter of the width gives a 2:1 cover; on a 1080-pixel-wide screen
        // that is 540 by 270.
        layoutParams.width = width / 2;
        layoutParams.height = width / 4;
        iv_seminarpreimgaddr1.setLayoutParams(layoutParams);

        // Only the cover is clickable. Both cells' covers share the iv_seminarpreimgaddr id,
        // because each is looked up inside its own FrameLayout, so onClick handles them with one
        // case.
        iv_seminarpreimgaddr1.setOnClickListener(this);

        /** 第二项 */
        fl_item2 = (FrameLayout) view.findViewById(R.id.fl_item2);

        iv_seminarpreimgaddr2 = (ImageView) fl_item2.findViewById(R.id.iv_seminarpreimgaddr);
        tv_lecturertitle2 = (TextView) fl_item2.findViewById(R.id.tv_lecturertitle);
        tv_lecturerinfo2 = (TextView) fl_item2.findViewById(R.id.tv_lecturerinfo);
        tv_seminarstatus2 = (TextView) fl_item2.findViewById(R.id.tv_seminarstatus);

        // --图片项尺寸和控件尺寸以gridView为标准，设备宽度/2
        ViewGroup.LayoutParams layoutParams2 = iv_seminarpreimgaddr2.getLayoutParams();
        // Same 2:1 sizing as the first cover.
        layoutParams2.width = width / 2;
        layoutParams2.height = width / 4;
        iv_seminarpreimgaddr2.setLayoutParams(layoutParams2);

        // The tags set in refreshView2 are what tell this cover apart from the first in onClick.
        iv_seminarpreimgaddr2.setOnClickListener(this);

        return view;
    }

    /**
     * Fills only the first cell. The second cell is set INVISIBLE rather than GONE, so it keeps
     * its space in the row. Because refreshView hides it, calling refreshView after setData2 would
     * hide a filled second cell, so setData2 must come afterwards.
     */
    @Override
    public void refreshView() {
        // 第二项隐藏
        fl_item2.setVisibility(View.INVISIBLE);

        // Must be non-null, since every field below is read from it.
        SeminarInfo info = getData();
        // 标题
        tv_lecturertitle1.setText(info.getSeminarTitle());
        // 描述
        tv_lecturerinfo1.setText(info.getLecturerName() + " " + info.getCompanyName() + " " + info.getLecturerTitle());
        // 状态
        int seminarStatus = info.getSeminarStatus();
        // Types below 100 take their label from the status. A status other than 1, 2 or 3 clears
        // the label.
        if (info.getSeminarType() < 100) {
            // Example: type 20 with status 2 shows the aty_status_srailer text on the
            // searchStatus2 colour, while type 150 shows the topic label whatever its status.
            switch (seminarStatus) {

                case 1:
                    tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus1));
                    tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_living));
                    break;
                case 2:
                    tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus2));
                    tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_srailer));
                    break;

                case 3:
                    tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus3));
                    tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_review));
                    break;
                default:
                    tv_seminarstatus1.setBackgroundColor(Color.TRANSPARENT);
                    tv_seminarstatus1.setText("");
                    break;
            }
        } else {
            tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus0));
            tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_topic));
        }

        // 图片
        iv_seminarpreimgaddr1.setTag(R.id.tag_seminar_id, info.getSeminarId());
        // The id and type are stored on the cover as tags, so the shared onClick can tell which
        // seminar was tapped without holding the bound data.
        iv_seminarpreimgaddr1.setTag(R.id.tag_seminar_type, info.getSeminarType());
        String lecturerPreimgAddr = info.getSeminarPreImgAddr();
        ImageUtils.display(iv_seminarpreimgaddr1, lecturerPreimgAddr);
        ImageUtils.display(iv_seminarpreimgaddr1, lecturerPreimgAddr);
    }

    /**
     * Stores the second seminar and binds it at once, so it needs initView to have created the
     * second-cell views already.
     */
    public void setData2(SeminarInfo data) {
        this.SeminarInfo2 = data;
        refreshView2();
    }

    /**
     * Mirrors refreshView for the second cell. It shows the cell, then fills the title, info,
     * status label and cover tags from SeminarInfo2 using the same status and type rules.
     */
    public void refreshView2() {
        // 第二项显示
        fl_item2.setVisibility(View.VISIBLE);

        SeminarInfo info = SeminarInfo2;
        // 标题
        tv_lecturertitle2.setText(info.getSeminarTitle());
        // 描述
        tv_lecturerinfo2.setText(info.getLecturerName() + " " + info.getCompanyName() + " " + info.getLecturerTitle());
        // 状态
        int seminarStatus = info.getSeminarStatus();
        if (info.getSeminarType() < 100) {
            switch (seminarStatus) {

                case 1:
                    tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus1));
                    tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_living));
                    break;
                case 2:
                    tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus2));
                    tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_srailer));
                    break;

                case 3:
                    tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus3));
                    tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_review));
                    break;
                default:
                    tv_seminarstatus2.setBackgroundColor(Color.TRANSPARENT);
                    tv_seminarstatus2.setText("");
                    break;
            }
        } else {
            tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus0));
            tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_topic));
        }
        // 图片
        iv_seminarpreimgaddr2.setTag(R.id.tag_seminar_id, info.getSeminarId());
        // These are the tags onClick reads to route this cover.
        iv_seminarpreimgaddr2.setTag(R.id.tag_seminar_type, info.getSeminarType());
        String lecturerPreimgAddr = info.getSeminarPreImgAddr();
        ImageUtils.display(iv_seminarpreimgaddr2, lecturerPreimgAddr);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 封面信息
            case R.id.iv_seminarpreimgaddr:
                // Both tags are unboxed here, so the cover must have been bound, which sets them,
                // before it is clicked.
                int seminarId = (Integer) v.getTag(R.id.tag_seminar_id);
                int seminarType = (Integer) v.getTag(R.id.tag_seminar_type);
                // A type above 100 opens the topic page: 150 goes to the topic page with the
                // seminar id, while 100 or below, such as 30, opens the detail page.
                if (seminarType > 100) {
                    // 进入热点页
                    IntentUtils.ToAtyTopic(seminarId);
                } else {
                    // 进入非热点页
                    IntentUtils.ToAtyDetail(seminarId);
                }
                break;
            default:
                break;
        }
    }

}

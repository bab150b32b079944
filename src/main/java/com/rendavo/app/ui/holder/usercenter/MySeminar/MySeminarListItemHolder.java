/*
 * Binds one MySeminarInfo to a list row made of a status badge, a title, a lecturer line and a
 * detail line. initView inflates the row once and caches the four views. refreshView runs on each
 * bind: it styles the badge from the item's type and status, then hands the detail line to one of
 * two helpers. Topic items show a count instead. Replays show watch progress, or grey out the
 * whole row once completed.
 */
package com.rendavo.app.ui.holder.usercenter.MySeminar;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.myseminar.MySeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.UIUtils;

import java.text.DecimalFormat;

    public class MySeminarListItemHolder extends BaseHolder<MySeminarInfo> {
    private TextView tv_seminarstatus;
    private TextView tv_seminartitle;
    private TextView tv_content1;
    private TextView tv_content2;

    /**
     * Nothing is released here; the cached views stay attached and each refreshView call
     * overwrites them.
     */
    @Override
    public void recycle() {
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_myseminars);
        tv_seminarstatus = (TextView) view.findViewById(R.id.tv_seminarstatus);
        tv_seminartitle = (TextView) view.findViewById(R.id.tv_seminartitle);
        tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        return view;
    }

    @Override
    public void refreshView() {
        MySeminarInfo item = getData();
        tv_seminartitle.setText(item.getSeminarTitle());
        // These text colours are reset on every bind because the completed-replay branch turns the
        // title, lecturer and detail lines grey, and a reused row would otherwise keep that grey.
        tv_seminartitle.setTextColor(UIUtils.getColor(R.color.searchtxt));
        tv_content1.setText(item.getLecturerName());
        tv_content1.setTextColor(UIUtils.getColor(R.color.searchlecturetxt));
        tv_content2.setTextColor(UIUtils.getColor(R.color.searchlecturetxt));
        int type = item.getSeminarType();
        int subSemType = item.getType();
        int seminarStatus = item.getSeminarStatus();
        // When the type is 0, the badge follows seminarStatus. A status outside 1 to 3 matches no
        // case, so the badge and detail line keep whatever a previous bind set.
        if (subSemType == 0) { //按状态显示：1=直播中，2=待直播，3=重播
            switch (seminarStatus) {
                case 1://直播中
                    tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status1_bg));
                    tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus1));
                    tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_living));
                    parseLiveAndrailers();
                    break;
                case 2://待直播
                    tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status2_bg));
                    tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus2));
                    tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_srailer));
                    parseLiveAndrailers();
                    break;
                case 3://重播
                    tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status3_bg));
                    tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus3));
                    tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_review));
                    parseeviewContent2();
                    break;
            }
        } else if (subSemType == 1) { //专题
            tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status0_bg));
            tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus0));
            tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_topic));
            // For topics, getSeminarType chooses the wording and getNum supplies the count. For
            // example, type 1 with num 5 produces a detail line counting 5 lesson hours.
            switch (type) {
                case 0://活动
                    tv_content2.setText("包含活动：" + item.getNum() + "个");
                    break;
                case 1://课程
                    tv_content2.setText("包含课时：" + item.getNum() + "课时");
                    break;
            }
        }
    }

    /**
     * Used for live and upcoming items: the start time is formatted as yyyy.MM.dd HH:mm after a "
     * | " separator, and the wording depends on whether the item is an activity (0) or a course
     * (1).
     */
    private void parseLiveAndrailers() {
        MySeminarInfo item = getData();
        switch (item.getSeminarType()) {
            case 0://活动
                tv_content2.setText(" | 活动时间：" + DateUtils.parseDate(item.getSeminarStartTime(), "yyyy.MM.dd HH:mm"));//时间格式化
                break;
            case 1://课程
                tv_content2.setText(" | 课程时间：" + DateUtils.parseDate(item.getSeminarStartTime(), "yyyy.MM.dd HH:mm"));
                break;
        }
    }

    private void parseeviewContent2() {
        MySeminarInfo item = getData();
        int readed = item.getIsCompleted(); //0 未读 ，1 已读
        if (readed == 0) {//未读
            int ct = item.getCurrentViewingTime();
            int mt = item.getMediaTime();
            // Both values must be positive. A zero media time would divide by zero, and a zero
            // viewing time falls through to showing the total duration instead.
            if (ct > 0 && mt > 0) {
                // The rate is a fraction of the full length. For example, 90 viewed out of 360
                // gives 0.25, and the "0" pattern below formats 25.0 as "25".
                float rate = (float) ct / item.getMediaTime();// 得到观看比例
                DecimalFormat df = new DecimalFormat("0");
                String ctStr = df.format(rate * 100);
                tv_content2.setText(" | 已观看：" + ctStr + "%");

                ForegroundColorSpan what = new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary));
                SpannableStringBuilder builder = new SpannableStringBuilder(tv_content2.getText().toString());
                // The span starts at index 3 to skip the three-character " | " prefix, so only the
                // label and the percentage take the primary colour.
                builder.setSpan(what, 3, tv_content2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content2.setText(builder);
            } else {
                // The duration uses integer division by 60, so 150 gives 2 and any value under 60
                // shows 0.
                tv_content2.setText(" | 时长：" + item.getMediaTime() / 60 + "分钟");
            }
        } else {
            // A completed replay keeps its replay label but greys every text line and swaps the
            // badge to the read background.
            tv_content2.setText(" | 已完成学习");
            tv_content2.setTextColor(UIUtils.getColor((R.color.grayreaded)));
            tv_content1.setTextColor(UIUtils.getColor((R.color.grayreaded)));
            tv_seminartitle.setTextColor(UIUtils.getColor((R.color.grayreaded)));
            tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status_bg_readed));
            tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.grayreaded));
        }
    }
}

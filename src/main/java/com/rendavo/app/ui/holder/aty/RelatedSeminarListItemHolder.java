/*
 * Fills a row for a related-seminar entry from RelatedSeminarInfo. refreshView first resets the
 * title and line colours, then picks the status badge from type and seminarStatus. For type 0 it
 * hands the second line to parseLiveAndrailers (live or upcoming) or to parseeviewContent2
 * (recorded); for type 1 it writes an included-count line itself. Both helpers read the same
 * getData() object and write tv_content2, so they rely on initView having cached the views.
 */
package com.rendavo.app.ui.holder.aty;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.RelatedSeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.UIUtils;

import java.text.DecimalFormat;

/**
 * 描述：相关课程列表-holder
 */
public class RelatedSeminarListItemHolder extends BaseHolder<RelatedSeminarInfo> {


    private TextView tv_seminarstatus;
    private TextView tv_seminartitle;
    private TextView tv_content1;
    private TextView tv_content2;

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        // The four views cached here are the only ones that refreshView and its helpers write
        // into.
        View view = UIUtils.inflate(R.layout.list_item_myseminars);
        tv_seminarstatus = (TextView) view.findViewById(R.id.tv_seminarstatus);
        tv_seminartitle = (TextView) view.findViewById(R.id.tv_seminartitle);
        tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);

        return view;
    }

    @Override
    public void refreshView() {
        RelatedSeminarInfo relatedSeminarInfo = getData();
        // Colours are reset on every refresh because the completed branch of parseeviewContent2
        // greys the title, both lines and the badge on these same views.
        tv_seminartitle.setText(relatedSeminarInfo.getSeminarTitle());
        tv_seminartitle.setTextColor(UIUtils.getColor(R.color.searchtxt));
        tv_content1.setText(relatedSeminarInfo.getLecturerName());
        tv_content1.setTextColor(UIUtils.getColor(R.color.searchlecturetxt));
        tv_content2.setTextColor(UIUtils.getColor(R.color.searchlecturetxt));
        int seminarType = relatedSeminarInfo.getSeminarType();
        int type = relatedSeminarInfo.getType();
        int seminarStatus = relatedSeminarInfo.getSeminarStatus();


        // Type 0 is a single item whose badge follows seminarStatus: 1 is live, 2 is upcoming and
        // 3 is recorded. Any other status, or any type other than 0 or 1, leaves the badge and
        // tv_content2 unchanged.
        if (type == 0) {
            switch (seminarStatus) {
                case 1://直播
                    tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status1_bg));
                    tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus1));
                    tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_living));
                    parseLiveAndrailers();
                    break;

                case 2://即将开始
                    tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status2_bg));
                    tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus2));
                    tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_srailer));
                    parseLiveAndrailers();
                    break;

                case 3://录播
                    tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status3_bg));
                    tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus3));
                    tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_review));
                    parseeviewContent2();
                    break;
                default:
                    break;
            }
        } else if (type == 1) {//活动和课程
            // Type 1 gets the topic badge whatever its status, and the second line counts its
            // members. seminarType 0 gives "包含活动：N个" and 1 gives "包含课时：N课时", so getNum() of 5 with
            // seminarType 1 reads 包含课时：5课时.
            tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status0_bg));
            tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus0));
            tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_topic));
            switch (seminarType) {
                case 0:
                    tv_content2.setText("包含活动：" + relatedSeminarInfo.getNum() + "个");
                    break;
                case 1:
                    tv_content2.setText("包含课时：" + relatedSeminarInfo.getNum() + "课时");

                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 将课程信息中相应的数据按照规则解析并显示到控件上
     */
    private void parseLiveAndrailers() {
        RelatedSeminarInfo relatedSeminarInfo = getData();
        // The line starts with " | ". seminarType 0 labels the start time as an activity time and
        // 1 as a course time, while any other value leaves tv_content2 as it was.
        switch (relatedSeminarInfo.getSeminarType()) {//type 0活动 1课程
            case 0:

                tv_content2.setText(" | 活动时间：" + DateUtils.parseDate(relatedSeminarInfo.getSeminarStartTime() + "", "yyyy.MM.dd HH:mm"));
                break;
            case 1:

                tv_content2.setText(" | 课程时间：" + DateUtils.parseDate(relatedSeminarInfo.getSeminarStartTime(), "yyyy.MM.dd HH:mm"));

                break;
            default:
                break;
        }

    }

    /**
     * 将课程信息中相应的数据按照规则解析并显示到控件上
     */
    private void parseeviewContent2() {
        RelatedSeminarInfo relatedSeminarInfo = getData();
        int isCompleted = relatedSeminarInfo.getIsCompleted();//0未完成 1已完成,
        // Only unfinished items show progress or length; completed ones are greyed instead.
        if (isCompleted == 0) {
            int currentViewingTime = relatedSeminarInfo.getCurrentViewingTime();//当前播放位置
            if (currentViewingTime > 0) {
                // Progress is the viewing position divided by the media length, shown as a
                // percentage rounded to a whole number. For example, 90 of 360 gives 0.25, then
                // 25.0, formatted as "25", so the line reads " | 已观看：25%".
                float value = (float) currentViewingTime / relatedSeminarInfo.getMediaTime();
                DecimalFormat df = new DecimalFormat("0");
                String value1 = df.format(value * 100);
                tv_content2.setText(" | 已观看：" + value1 + "%");
                ForegroundColorSpan span = new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary));
                SpannableStringBuilder builder = new SpannableStringBuilder(tv_content2.getText().toString());
                // The span starts at index 3, just past the " | " prefix, so only "已观看：25%" is
                // drawn in the primary colour while the separator keeps the line colour.
                builder.setSpan(span, 3, tv_content2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content2.setText(builder);
            } else {
                // When nothing has been watched yet, the length is shown in minutes as the media
                // time divided by 60, so 1500 gives 25分钟.
                tv_content2.setText(" | 时长：" + relatedSeminarInfo.getMediaTime() / 60 + "分钟");
            }
        } else {
            // Completed items get a plain " | 已完成学习" line, and all three text views plus the badge
            // switch to the grey read style.
            tv_content2.setText(" | 已完成学习");
            tv_content2.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_content1.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_seminartitle.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status_bg_readed));
            tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.grayreaded));
        }

    }


}

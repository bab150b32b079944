/*
 * Fills a row for a seminar inside a topic course list from SeminarInfo. refreshView resets the
 * colours, picks the badge by type and seminarStatus, and hands the second line to
 * parseLiveAndrailers or parseeviewContent2. After every branch the badge view is set GONE, so its
 * background, colour and text are computed but not shown. Both helpers read getData() and write
 * tv_content2, relying on initView having cached the views.
 */
package com.rendavo.app.ui.holder.aty;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.UIUtils;

import java.text.DecimalFormat;

/**
 * 描述：专题课程列表-holder
 */
public class TopicCourseListItemHolder extends BaseHolder<SeminarInfo> {


    private TextView tv_seminarstatus;
    private TextView tv_seminartitle;
    private TextView tv_content1;
    private TextView tv_content2;

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        // Inflates list_item_relatedseminars and caches the four views that the refresh path
        // writes into.
        View view = UIUtils.inflate(R.layout.list_item_relatedseminars);
        tv_seminarstatus = (TextView) view.findViewById(R.id.tv_seminarstatus);
        tv_seminartitle = (TextView) view.findViewById(R.id.tv_seminartitle);
        tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);

        return view;
    }

    @Override
    public void refreshView() {
        SeminarInfo seminarInfo = getData();
        // Colours are reset first on every refresh because the completed branch of
        // parseeviewContent2 greys the title, both lines and the badge.
        tv_seminartitle.setText(seminarInfo.getSeminarTitle());
        tv_seminartitle.setTextColor(UIUtils.getColor(R.color.searchtxt));
        tv_content1.setText(seminarInfo.getLecturerName());
        tv_content1.setTextColor(UIUtils.getColor(R.color.searchlecturetxt));
        tv_content2.setTextColor(UIUtils.getColor(R.color.searchlecturetxt));
        int seminarType = seminarInfo.getSeminarType();
        int type = seminarInfo.getType();
        int seminarStatus = seminarInfo.getSeminarStatus();


        // For type 0, seminarStatus 1 (live) and 2 (upcoming) show the start time, and 3
        // (recorded) shows progress, length or completion. Other statuses, and types other than 0
        // or 1, leave tv_content2 unchanged.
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
            // Type 1 counts its members by seminarType: 0 gives "包含活动：N个" and 1 gives "包含课时：N课时",
            // so getNum() of 8 with seminarType 1 reads 包含课时：8课时.
            tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status0_bg));
            tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus0));
            tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_topic));
            switch (seminarType) {
                case 0:
                    tv_content2.setText("包含活动：" + seminarInfo.getNum() + "个");
                    break;
                case 1:
                    tv_content2.setText("包含课时：" + seminarInfo.getNum() + "课时");
                    break;
                default:
                    break;
            }
        }
        // This runs after every branch, so the badge is never visible in this list whatever the
        // status.
        tv_seminarstatus.setVisibility(View.GONE);

    }

    /**
     * 将课程信息中相应的数据按照规则解析并显示到控件上
     */
    private void parseLiveAndrailers() {
        SeminarInfo relatedSeminarInfo = getData();
        // The start time is always labelled as a course time, with no check on seminarType.
        tv_content2.setText(" | 课程时间：" + DateUtils.parseDate(relatedSeminarInfo.getSeminarStartTime(), "yyyy.MM.dd HH:mm"));
    }

    /**
     * 将课程信息中相应的数据按照规则解析并显示到控件上
     */
    private void parseeviewContent2() {
        SeminarInfo relatedSeminarInfo = getData();
        int isCompleted = relatedSeminarInfo.getIsCompleted();//0未完成 1已完成,
        // Unfinished items show progress or length; completed ones turn grey.
        if (isCompleted == 0) {
            int currentViewingTime = relatedSeminarInfo.getCurrentViewingTime();//当前播放位置
            if (currentViewingTime > 0) {
                // The percent watched is the position divided by the media length, rounded to a
                // whole number. For example, 45 of 60 gives 0.75, then 75.0, shown as " |
                // 已观看：75%".
                float value = (float) currentViewingTime / relatedSeminarInfo.getMediaTime();
                DecimalFormat df = new DecimalFormat("0");
                String value1 = df.format(value * 100);
                tv_content2.setText(" | 已观看：" + value1 + "%");
                ForegroundColorSpan span = new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary));
                SpannableStringBuilder builder = new SpannableStringBuilder(tv_content2.getText().toString());
                // Index 3 skips the " | " prefix, so only the label and percentage take the
                // primary colour.
                builder.setSpan(span, 3, tv_content2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content2.setText(builder);
            } else {
                // When nothing has been watched yet, the media time divided by 60 is shown as
                // minutes, so 2400 gives 40分钟.
                tv_content2.setText(" | 时长：" + relatedSeminarInfo.getMediaTime() / 60 + "分钟");
            }
        } else {
            // The grey badge styling set here lands on a view that refreshView hides right after
            // this helper returns.
            tv_content2.setText(" | 已完成学习");
            tv_content2.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_content1.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_seminartitle.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status_bg_readed));
            tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.grayreaded));
        }

    }
}

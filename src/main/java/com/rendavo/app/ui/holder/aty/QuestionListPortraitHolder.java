/*
 * Binds one question-and-answer pair to a list row. initView inflates the layout once and caches
 * the views of two identical blocks, and refreshView fills them from the QuestionInfo returned by
 * getData(). The asker block is always filled. The answer block and the divider above it appear
 * only when an answer exists and its clear flag isn't 1. MyHXUserId must be set before refreshView
 * runs, because it decides whether the asker is shown as the current user; if it is never set, it
 * stays 0.
 */
package com.rendavo.app.ui.holder.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.msg.chat.ChatMsgInfo;
import com.rendavo.app.bean.msg.question.QuestionInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 功能：问答精选列表-item单人问答;
 */
public class QuestionListPortraitHolder extends BaseHolder<QuestionInfo> {
    /**
     * Fields prefixed ask and answer hold the matching views of the asker and answerer blocks, and
     * each set is found inside its own frame.
     */
    private FrameLayout fl_ask;// ask
    private ImageView iv_ask_avatar;
    private TextView tv_ask_title;
    private TextView tv_ask_bigtitle;
    private TextView tv_ask_title1_title2;
    private TextView tv_ask_time;
    private ImageView iv_ask_ask_icon;
    private TextView tv_ask_content;
    private View line_middle;
    private FrameLayout fl_answer;
    private ImageView iv_answer_avatar;
    private TextView tv_answer_title;
    private TextView tv_answer_bigtitle;
    private TextView tv_answer_title1_title2;
    private TextView tv_answer_time;
    private ImageView iv_answer_ask_icon;
    private TextView tv_answer_content;

    private DisplayImageOptions options;

    private ImageView iv_lectureravatar;
    private TextView tv_lecturername;
    private TextView tv_lecturer_title;
    private ImageView iv_seminarpreimgaddr;
    private ImageView iv_seminarstatus;
    private TextView tv_joinamt;
    private TextView tv_starttime;

    /**
     * 扩展字段
     */
    private int MyHXUserId;

    public int getMyHXUserId() {
        return MyHXUserId;
    }

    /**
     * refreshView compares this value with each question's chatFrom. Set it before binding so that
     * matching ids label the asker as 我自己.
     */
    public void setMyHXUserId(int MyHXUserId) {
        this.MyHXUserId = MyHXUserId;
    }

    public QuestionListPortraitHolder() {
    }

    @Override
    public void recycle() {
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_question);

        fl_ask = (FrameLayout) view.findViewById(R.id.fl_ask);
        // These lookups are scoped to fl_ask because fl_answer holds views with the same ids, and
        // searching from the root view would not tell the two blocks apart.
        iv_ask_avatar = (ImageView) fl_ask.findViewById(R.id.iv_question_avatar);
        tv_ask_title = (TextView) fl_ask.findViewById(R.id.tv_title);
        tv_ask_bigtitle = (TextView) fl_ask.findViewById(R.id.tv_bigtitle);
        tv_ask_title1_title2 = (TextView) fl_ask.findViewById(R.id.tv_title1_title2);
        tv_ask_time = (TextView) fl_ask.findViewById(R.id.tv_time);
        iv_ask_ask_icon = (ImageView) fl_ask.findViewById(R.id.iv_ask_icon);
        tv_ask_content = (TextView) fl_ask.findViewById(R.id.tv_content);
        // The ask and answer icons are the same for every item, so they are set once here instead
        // of on each refresh.
        iv_ask_ask_icon.setBackgroundResource(R.mipmap.ic_msg_ask);

        line_middle = view.findViewById(R.id.line_middle);

        fl_answer = (FrameLayout) view.findViewById(R.id.fl_answer);
        iv_answer_avatar = (ImageView) fl_answer.findViewById(R.id.iv_question_avatar);
        tv_answer_title = (TextView) fl_answer.findViewById(R.id.tv_title);
        tv_answer_bigtitle = (TextView) fl_answer.findViewById(R.id.tv_bigtitle);
        tv_answer_title1_title2 = (TextView) fl_answer.findViewById(R.id.tv_title1_title2);
        tv_answer_time = (TextView) fl_answer.findViewById(R.id.tv_time);
        iv_answer_ask_icon = (ImageView) fl_answer.findViewById(R.id.iv_ask_icon);
        tv_answer_content = (TextView) fl_answer.findViewById(R.id.tv_content);
        iv_answer_ask_icon.setBackgroundResource(R.mipmap.ic_msg_answer);

        return view;
    }

    @Override
    public void refreshView() {
        QuestionInfo questionInfo = getData();

        /**
         * 提问
         */
        ChatMsgInfo ask = questionInfo.getQuestion();

        String askAvatar = ask.getAvatar();
        int askRoleType = ask.getRoleType();
        int askGroupRoleType = ask.getGroupRoleType();
        String askBigTitle = ask.getBigTitle();
        String askTitle1 = ask.getTitle1();
        String askTitle2 = ask.getTitle2();
        String askText = ask.getText();
        int askChatFrom = ask.getChatFrom();
        Long askTime = ask.getTime();

        // When the asker is the current user, the name becomes 我自己 and both the role tag and the
        // subtitle line are hidden. Otherwise the subtitle line is set visible again, since the
        // self branch hides it on these same views.
        if (askChatFrom == MyHXUserId) {
            tv_ask_bigtitle.setText("我自己");
            tv_ask_title1_title2.setVisibility(View.GONE);
            tv_ask_title.setVisibility(View.GONE);
        } else {
            tv_ask_bigtitle.setText(askBigTitle);
            tv_ask_title1_title2.setVisibility(View.VISIBLE);
            // The two subtitles are joined as "A | B" only when both are non-empty. If either is
            // empty, title1 alone is shown, even when it is the empty one, so title1 "Manager"
            // with an empty title2 gives "Manager".
            if (!StringUtils.isEmpty(askTitle1) && !StringUtils.isEmpty(askTitle2)) {
                tv_ask_title1_title2.setText(askTitle1 + " | " + askTitle2);
            } else {
                tv_ask_title1_title2.setText(askTitle1);
            }
            // Role tag: 1 shows the lecturer label and 2 the customer-service label, while 0 and 3
            // hide the tag. Any other value leaves the tag's visibility and text as they already
            // were.
            switch (askGroupRoleType) {
                case 0: //人员身份类型（1=讲师,2=客户服务,3=群成员)
                    tv_ask_title.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_ask_title.setVisibility(View.VISIBLE);
                    tv_ask_title.setText(UIUtils.getString(R.string.atyrelated_lecturer));
                    break;
                case 2:
                    tv_ask_title.setVisibility(View.VISIBLE);
                    tv_ask_title.setText(UIUtils.getString(R.string.atyrelated_customer_service));
                    break;
                case 3:
                    tv_ask_title.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
        ImageUtils.displayAvatar(iv_ask_avatar, askAvatar);
        // The time is formatted with a 24-hour pattern: dotted year, month and day, then hours and
        // minutes.
        tv_ask_time.setText(DateUtils.parseDate(askTime, "yyyy.MM.dd HH:mm"));
        tv_ask_content.setText(askText);


        /**
         * 回答
         */
        ChatMsgInfo answar = questionInfo.getAnswer();
        // An absent answer, or one whose clear flag is 1, hides both the divider and the answer
        // frame. Visibility is set explicitly in both branches, so each bind decides it fresh.
        if (answar != null && answar.getIsClear() != 1) {
            line_middle.setVisibility(View.VISIBLE);
            fl_answer.setVisibility(View.VISIBLE);


            String answar_avatar = answar.getAvatar();
            int answar_roleType = answar.getRoleType();
            int answar_groupRoleType = answar.getGroupRoleType();
            String answar_bigTitle = answar.getBigTitle();
            String answar_title1 = answar.getTitle1();
            String answar_title2 = answar.getTitle2();
            String answar_text = answar.getText();
            int answar_chatFrom = answar.getChatFrom();
            Long answar_time = answar.getTime();

            // The answerer is always shown by name, because this block has no comparison with
            // MyHXUserId.
            tv_answer_bigtitle.setText(answar_bigTitle);
            // This uses the same subtitle rule as the asker: "A | B" only when both parts are
            // non-empty, otherwise title1 alone.
            if (!StringUtils.isEmpty(answar_title1) && !StringUtils.isEmpty(answar_title2)) {
                tv_answer_title1_title2.setText(answar_title1 + " | " + answar_title2);
            } else {
                tv_answer_title1_title2.setText(answar_title1);
            }
            // This uses the same role mapping as the asker block: 1 lecturer, 2 customer service,
            // 0 and 3 hidden, any other value unchanged.
            switch (answar_groupRoleType) {
                case 0: //人员身份类型（1=讲师,2=客户服务,3=群成员)
                    tv_answer_title.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_answer_title.setVisibility(View.VISIBLE);
                    tv_answer_title.setText(UIUtils.getString(R.string.atyrelated_lecturer));
                    break;
                case 2:
                    tv_answer_title.setVisibility(View.VISIBLE);
                    tv_answer_title.setText(UIUtils.getString(R.string.atyrelated_customer_service));
                    break;
                case 3:
                    tv_answer_title.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            ImageUtils.displayAvatar(iv_answer_avatar, answar_avatar);
            tv_answer_time.setText(DateUtils.parseDate(answar_time, "yyyy.MM.dd HH:mm"));
            tv_answer_content.setText(answar_text);

        } else {
            line_middle.setVisibility(View.GONE);
            fl_answer.setVisibility(View.GONE);
        }
    }


}

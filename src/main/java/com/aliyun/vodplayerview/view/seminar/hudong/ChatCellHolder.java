/*
 * Binds one chat message to a list row, drawn either as the user's own bubble on the right or as
 * someone else's on the left. refreshView first reads the user's own chat ID from preferences.
 * parseDate then copies the body text and custom attributes into fields, and the sender ID picks
 * parseRight or parseLeftMsg. Both sides fill the role title, name lines, avatar and a time tip
 * computed against the previous message, which the adapter passes in mMap under "lastMsg". The
 * left side also switches on msgType between text, image and job-card layouts, and image and job
 * clicks go to the listener set from outside.
 */
package com.aliyun.vodplayerview.view.seminar.hudong;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.holder.BaseHolder;
import com.aliyun.vodplayerview.utils.Constants;
import com.aliyun.vodplayerview.utils.DateUtils;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.utils.ImplJobService;
import com.aliyun.vodplayerview.utils.SpUtil;
import com.aliyun.vodplayerview.utils.UIUtils;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row's layout holds both halves; every bind shows one half and hides the other.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ChatCellHolder extends BaseHolder<EMMessage> {
    private View rl_left;
    private RelativeLayout rl_textmsg_left;
    private RelativeLayout rl_job_cell;
    private ImageView iv_avatar;
    private TextView tv_chatcell;
    private TextView tv_title;
    private TextView tv_title1_title2;
    private TextView tv_bigtitle;
    private RelativeLayout rl_left_tips;
    private TextView tv_left_tips;
    private ImageView iv_imagemsg_left;
    private ImageView iv_left_ask;
    private LinearLayout ll_chat_cell;

    private View rl_right;
    private ImageView iv_right_avatar;
    private TextView tv_right_chatcell;
    private TextView tv_right_title;
    private TextView tv_right_title1_title2;
    private TextView tv_right_bigtitle;
    private RelativeLayout rl_right_tips;
    private TextView tv_right_tips;
    private ImageView iv_right_ask;
    private EMMessage lastMsg;
    /**
     * Reloaded from preferences on every refreshView, so a value given to setMyHXUserId lasts only
     * until the next bind.
     */
    private int MyHXUserId;
    /**
     * True when atChat targets this user or everyone. It is reset at the start of each parse so
     * that a reused row does not keep an old highlight.
     */
    private boolean atFlag;

    public ChatCellHolder(View view) {
        super(view);
    }

    @Override
    protected View initView(View view) {
        rl_left = view.findViewById(R.id.rl_left);
        rl_textmsg_left = view.findViewById(R.id.rl_textmsg_left);
        rl_job_cell = view.findViewById(R.id.rl_job_cell);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_chatcell = view.findViewById(R.id.tv_chatcell);
        tv_title = view.findViewById(R.id.tv_title);
        tv_bigtitle = view.findViewById(R.id.tv_bigtitle);
        tv_title1_title2 = view.findViewById(R.id.tv_title1_title2);
        rl_left_tips = view.findViewById(R.id.rl_left_tips);
        tv_left_tips = view.findViewById(R.id.tv_left_tips);
        iv_imagemsg_left = view.findViewById(R.id.iv_imagemsg_left);
        iv_left_ask = view.findViewById(R.id.iv_left_ask);
        ll_chat_cell = view.findViewById(R.id.ll_chat_cell);

        rl_right = view.findViewById(R.id.rl_right);
        iv_right_avatar = view.findViewById(R.id.iv_right_avatar);
        tv_right_chatcell = view.findViewById(R.id.tv_right_chatcell);
        tv_right_title = view.findViewById(R.id.tv_right_title);
        tv_right_bigtitle = view.findViewById(R.id.tv_right_bigtitle);
        tv_right_title1_title2 = view.findViewById(R.id.tv_right_title1_title2);
        rl_right_tips = view.findViewById(R.id.rl_right_tips);
        tv_right_tips = view.findViewById(R.id.tv_right_tips);
        iv_right_ask = view.findViewById(R.id.iv_right_ask);
        return view;
    }

    @Override
    public void refreshView() {
        // The stored ID must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException for anything else, including the empty default. It is read before
        // parseDate because the atChat check there compares against it.
        MyHXUserId = Integer.valueOf(SpUtil.getString(Constants.KEY_USER_HX_ID, ""));
        parseDate();
        System.out.println("refreshView:" + chatFromId);
        System.out.println("refreshView:" + MyHXUserId);
        // For example, chatFromId 42 with a stored "42" goes to the right-hand bubble; any other
        // sender goes to the left.
        if (chatFromId == MyHXUserId) {
            parseRight();
        } else {
            parseLeftMsg();
        }
    }

    /**
     * Body text after the wrapper characters are cut off. It is shown as text for text types, used
     * as the image source for msgType 2 and parsed as a JSON object for msgType 8.
     */
    private String content;
    //聊天发送人	整型
    private int chatFromId;
    //头像	字符串
    private String avatar;
    //大标题	字符串
    private String bigTitle;
    //大标题显示在前	字符串
    private String title1;
    //大标题显示在后	字符串
    private String title2;
    //群角色类型	 整型
    private int groupRoleType;
    //1普通 2图片 5系统消息 6问 7答 8岗位 	整型
    private int msgType;
    //0正常 1 被管理员删除	整型
    private int isClear;

    /**
     * Send time of this message; the time tip compares it with the previous message's time.
     */
    private long msgTime = 0;

    private void parseDate() {
        atFlag = false;
        EMMessage msg = getData();
        String body = msg.getBody().toString();
        // Drops the first five characters and the last one of the body's string form. A string
        // shorter than six characters makes substring throw, and one of exactly six leaves content
        // empty.
        content = body.substring(5, body.length() - 1);
        msg.getIntAttribute("chatGroupId", 0);
        msg.getIntAttribute("chatToId", 0);
        chatFromId = msg.getIntAttribute("chatFromId", 0);
        avatar = msg.getStringAttribute("avatar", "");
        bigTitle = msg.getStringAttribute("bigTitle", "");
        title1 = msg.getStringAttribute("title1", "");
        title2 = msg.getStringAttribute("title2", "");
        msg.getIntAttribute("roleType", 0);
        groupRoleType = msg.getIntAttribute("groupRoleType", 0);
        msgType = msg.getIntAttribute("msgType", 1);
        isClear = msg.getIntAttribute("isClear", 0);
        try {
            // Any exception while reading atChat or its entries is caught and logged. atFlag then
            // keeps whatever the entries read before it set, or false if there were none.
            JSONArray atChatJson = msg.getJSONArrayAttribute("atChat");
            for (int i = 0; i < atChatJson.length(); i++) {
                JSONObject jsonAt = (JSONObject) atChatJson.get(i);
                int to = jsonAt.getInt("to");
                String name = jsonAt.getString("name");
                // A target of 0 counts as a match too, so such a mention is highlighted for every
                // reader.
                if (to == MyHXUserId || to == 0) {
                    atFlag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        msgTime = msg.getMsgTime();

        Map<String, Object> mMap = getmMap();
        // Cleared before reading so a reused row does not keep the previous neighbour. The map
        // must be set before binding; the adapter puts a "lastMsg" key for every chat row, null at
        // position 0.
        lastMsg = null;
        Object lastMsgObj = mMap.get("lastMsg");
        if(lastMsgObj != null)
        {
            lastMsg = (EMMessage)lastMsgObj;
        }
    }

    /**
     * Unlike the left side, the right side renders content as text for every msgType, including
     * images and job cards.
     */
    private void parseRight() {
        rl_left.setVisibility(View.GONE);
        rl_right.setVisibility(View.VISIBLE);

        // Only role 1 shows the title view; its text is not set here.
        if(groupRoleType == 1)
        {
            tv_right_title.setVisibility(View.VISIBLE);
        }else
        {
            tv_right_title.setVisibility(View.GONE);
        }

        tv_right_bigtitle.setText(bigTitle);
        // The two parts are joined with " | " only when both are present; otherwise title1 alone
        // is shown. So title1 "" with title2 "Sales" shows an empty line.
        if(!TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            String title = title1 + " | " + title2;
            tv_right_title1_title2.setText(title);
        }else
        {
            tv_right_title1_title2.setText(title1);
        }
        ImageUtils.display(iv_right_avatar, avatar);
        setTipsText(tv_right_chatcell, content, isClear);
        // The mention highlight takes priority over the cleared grey, so a cleared message that
        // mentions the user is still orange.
        if (atFlag) {
            tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.alivc_common_bg_orange));
        } else if(isClear == 1) {
            tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.mooregray));
        }else
        {
            tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
        }

        if(lastMsg != null)
        {
            // When there is a previous message, DateUtils works from both timestamps, and an empty
            // result hides the tip. The first row has no previous message and always shows the
            // single-timestamp form.
            String tipsStr = DateUtils.MsgTime(lastMsg.getMsgTime(), msgTime);
            if (!TextUtils.isEmpty(tipsStr)) {
                rl_right_tips.setVisibility(View.VISIBLE);
                tv_right_tips.setText(tipsStr);
            } else {
                rl_right_tips.setVisibility(View.GONE);
            }
        }else
        {
            rl_right_tips.setVisibility(View.VISIBLE);
            tv_right_tips.setText(DateUtils.MsgTime(msgTime));
        }

        // Only type 6 shows the ask icon.
        switch (msgType) {
            case 1:
                iv_right_ask.setVisibility(View.GONE);
                iv_right_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                break;
            case 6:
                iv_right_ask.setVisibility(View.VISIBLE);
                iv_right_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                break;
            default:
                iv_right_ask.setVisibility(View.GONE);
                break;
        }
    }

    private void parseLeftMsg() {
        rl_right.setVisibility(View.GONE);
        rl_left.setVisibility(View.VISIBLE);
        //0非管理员 1讲师 2客服 3普通讲课观察员，无评论功能

        switch (groupRoleType) {
            case 0:
                tv_title.setVisibility(View.GONE);
                break;
            case 1:
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(UIUtils.getString(R.string.atyrelated_lecturer));
                break;
            case 2:
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(UIUtils.getString(R.string.atyrelated_customer_service));
                break;
            case 3:
                tv_title.setVisibility(View.GONE);
                break;
        }
        tv_bigtitle.setText(bigTitle);

        if(!TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            String title = title1 + " | " + title2;
            tv_title1_title2.setText(title);
        }else
        {
            tv_title1_title2.setText(title1);
        }

        ImageUtils.display(iv_avatar, avatar);
        if(lastMsg != null)
        {
            String tipsStr = DateUtils.MsgTime(lastMsg.getMsgTime(), msgTime);
            if (!TextUtils.isEmpty(tipsStr)) {
                rl_left_tips.setVisibility(View.VISIBLE);
                tv_left_tips.setText(tipsStr);
            } else {
                rl_left_tips.setVisibility(View.GONE);
            }
        }else
        {
            rl_left_tips.setVisibility(View.VISIBLE);
            tv_left_tips.setText(DateUtils.MsgTime(msgTime));
        }

        // Each case sets which of the text cell, image and job card is visible. A msgType with no
        // case here, such as 5, changes none of them.
        switch (msgType) {
            case 1:
                parseLeftTxtMsg();
                iv_left_ask.setVisibility(View.GONE);
                break;
            case 2:
                // Only an uncleared image is drawn; a cleared one falls back to the text cell,
                // which then shows the cleared notice.
                if(isClear == 0) {
                    iv_imagemsg_left.setVisibility(View.VISIBLE);
                    ll_chat_cell.setVisibility(View.GONE);
                    rl_job_cell.setVisibility(View.GONE);
                    ImageUtils.display(iv_imagemsg_left, content);
                    iv_imagemsg_left.setClickable(true);
                    iv_imagemsg_left.setOnClickListener(listener);
                    // The adapter's click handler reads the image source back from this tag.
                    iv_imagemsg_left.setTag(R.id.image_id, content);
                }else
                {
                    parseLeftTxtMsg();
                    iv_imagemsg_left.setVisibility(View.GONE);
                }
                iv_left_ask.setVisibility(View.GONE);
                break;
            // Questions and answers both use the text cell and differ only in the icon.
            case 6:
                parseLeftTxtMsg();
                iv_left_ask.setVisibility(View.VISIBLE);
                iv_left_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                break;
            case 7:
                parseLeftTxtMsg();
                iv_left_ask.setVisibility(View.VISIBLE);
                iv_left_ask.setBackgroundResource(R.mipmap.ic_msg_answer);
                break;
            case 8:
                iv_imagemsg_left.setVisibility(View.GONE);
                ll_chat_cell.setVisibility(View.GONE);
                rl_job_cell.setVisibility(View.VISIBLE);
                iv_left_ask.setVisibility(View.GONE);
                parseLeftJobMsg();
                break;
        }
    }

    /**
     * Shows only the text cell and detaches the image click, so a reused row that once held an
     * image no longer opens it.
     */
    private void parseLeftTxtMsg() {
        iv_imagemsg_left.setVisibility(View.GONE);
        ll_chat_cell.setVisibility(View.VISIBLE);
        rl_job_cell.setVisibility(View.GONE);
        setTipsText(tv_chatcell, content, isClear);
        if (atFlag) {
            tv_chatcell.setTextColor(UIUtils.getColor(R.color.alivc_common_bg_orange));
        } else if(isClear == 1) {
            tv_chatcell.setTextColor(UIUtils.getColor(R.color.mooregray));
        }else
        {
            tv_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
        }

        iv_imagemsg_left.setClickable(false);
        iv_imagemsg_left.setOnClickListener(null);
    }

    private void parseLeftJobMsg() {
        JobMsgInfo jobMsgInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            jobMsgInfo = new JobMsgInfo();
            jobMsgInfo.id = jsonObject.getLong("id");
            jobMsgInfo.cityName = jsonObject.getString("cityName");
            jobMsgInfo.commission = jsonObject.getInt("commission");
            jobMsgInfo.degreeRequirement = jsonObject.getString("degreeRequirement");
            jobMsgInfo.jobTime = jsonObject.getString("jobTime");
            jobMsgInfo.recommendedAward = jsonObject.getInt("recommendedAward");
            jobMsgInfo.refreshTime = jsonObject.getString("refreshTime");
            jobMsgInfo.salaryLimit = jsonObject.getDouble("salaryLimit");
            jobMsgInfo.salaryStart = jsonObject.getDouble("salaryStart");
            jobMsgInfo.title = jsonObject.getString("title");
            jobMsgInfo.workingYear = jsonObject.getString("workingYear");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jobMsgInfo is null only when content does not parse as a JSON object. If a later key is
        // missing, the catch keeps the fields read before it, the rest keep their defaults (0, 0.0
        // or null), and the card is still drawn.
        if (jobMsgInfo == null) {
            return;
        }

        TextView tv_job_title = rl_job_cell.findViewById(R.id.tv_job_title);
        TextView tv_job_salary = rl_job_cell.findViewById(R.id.tv_job_salary);
        TextView tv_job_detail = rl_job_cell.findViewById(R.id.tv_job_detail);
        TextView tv_releasetime = rl_job_cell.findViewById(R.id.tv_releasetime);

        tv_job_title.setText(jobMsgInfo.title);
        String salaryStr = new ImplJobService().parseSalary(jobMsgInfo.salaryStart, jobMsgInfo.salaryLimit, 0, 0);
        tv_job_salary.setText(salaryStr);

        // Present parts are joined with " | ", and the separator is written before each part after
        // cityName. So an empty cityName with workingYear "3 years" gives " | 3 years".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(jobMsgInfo.cityName)) {
            stringBuilder.append(jobMsgInfo.cityName);
        }
        if (!TextUtils.isEmpty(jobMsgInfo.workingYear)) {
            stringBuilder.append(" | " + jobMsgInfo.workingYear);
        }
        if (!TextUtils.isEmpty(jobMsgInfo.degreeRequirement)) {
            stringBuilder.append(" | " + jobMsgInfo.degreeRequirement);
        }
        if (!TextUtils.isEmpty(jobMsgInfo.jobTime)) {
            stringBuilder.append(" | " + jobMsgInfo.jobTime);
        }
        tv_job_detail.setText(stringBuilder.toString());

        tv_releasetime.setText("发布于 " + jobMsgInfo.refreshTime);
        // The id is stored in the tag as a boxed Long. The adapter turns its string form back with
        // Integer.valueOf, so ids beyond the int range throw there.
        rl_job_cell.setTag( jobMsgInfo.id);
        rl_job_cell.setClickable(true);
        rl_job_cell.setOnClickListener(listener);
    }

    /**
     * 过滤换行
     */
    private void setTipsText(TextView tv_chatcell, String content, int isClear) {
        // A non-zero isClear shows the cleared notice whatever content holds. Otherwise all CR and
        // LF characters are removed and the ends are trimmed, so " hi\r\nthere " becomes
        // "hithere". Null or empty content shows an empty string.
        if (isClear == 0)
        {
            if (!TextUtils.isEmpty(content))
            {
                String replace = content.replaceAll("[\n\r]", "");
                String replace1 = replace.replaceAll("\n", "");
                String trim = replace1.trim();
                tv_chatcell.setText(trim);
            }else
            {
                tv_chatcell.setText("");
            }
        }else {
            tv_chatcell.setText(UIUtils.getString(R.string.toast_msg_clear));
        }
    }

    /**
     * Nothing is released; parseDate and the parse methods overwrite the fields on the next bind.
     */
    @Override
    public void recycle() {

    }

    /**
     * Plain holder for the job message; parseLeftJobMsg reads each field from the JSON key of the
     * same name.
     */
    class JobMsgInfo {
        public long id;
        /**岗位标题*/
        public String title;
        /**岗位时间类型*/
        public String jobTime;

        /**工作城市*/
        public String cityName;
        /**工作年限*/
        public String workingYear;
        /**学历要求*/
        public String degreeRequirement;
        /**提成*/
        public int commission;
        /**推荐奖*/
        public int recommendedAward;
        /**刷新时间*/
        public String refreshTime;

        /**薪资下限*/
        public double salaryStart;
        /**薪资上限*/
        public double salaryLimit;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives image and job-card clicks. The adapter sets itself here before every bind, so
     * another listener set elsewhere is replaced on rebind.
     */
    private View.OnClickListener listener;

    public EMMessage getLastMsg() {
        return lastMsg;
    }

    /**
     * parseDate overwrites this from mMap on every bind, so a value set here is replaced before it
     * is drawn.
     */
    public void setLastMsg(EMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public int getMyHXUserId() {
        return MyHXUserId;
    }

    public void setMyHXUserId(int myHXUserId) {
        MyHXUserId = myHXUserId;
    }

}

/*
 * Renders one message row in the review list and handles its like and dislike taps. refreshView
 * first copies the bound ChatMsgInfo into fields through parseDate, then parseLeftMsg fills the
 * role label, name, title, avatar and time, and picks the body layout from the message type: text,
 * image, question, answer or job recommendation. Text bodies get a gray "回复 ..." prefix for
 * level-3 replies and a placeholder when the message is cleared. The like and dislike views carry
 * the message id and like status as tags; a tap posts to SeminarMessageAPI.messageLike, and the
 * reply updates the counts and selection. Image and job taps go to the listener the adapter
 * supplies.
 */
package com.aliyun.vodplayerview.view.seminar.comment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.holder.BaseHolder;
import com.aliyun.vodplayerview.net.api.SeminarMessageAPI;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfo;
import com.aliyun.vodplayerview.net.bean.chat.LikeInfo;
import com.aliyun.vodplayerview.net.bean.chat.atChatInfo;
import com.aliyun.vodplayerview.utils.DateUtils;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.utils.ImplJobService;
import com.aliyun.vodplayerview.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天列表中的 item ,查看全部评论
 */
public class ChatCellReviewHolder extends BaseHolder<ChatMsgInfo> implements View.OnClickListener{
    /**
     * Made visible on every render by parseLeftMsg.
     */
    private View rl_left;
    private RelativeLayout rl_textmsg_left;//文本消息
    private RelativeLayout rl_job_cell;//招聘
    private ImageView iv_avatar;//头像
    private TextView tv_chatcell;//文本消息内容
    private TextView tv_title;//身份：主讲人,客服
    private TextView tv_title1_title2;//姓名
    private TextView tv_msg_time;//发送的时间
    private TextView tv_bigtitle;//头衔
    private ImageView iv_imagemsg_left;//图片消息
    private ImageView iv_left_ask;//左侧的提问标志
    private LinearLayout ll_chat_cell;
    //评论的内容
    private String content;

    private long msgTime;

    //评论主体的类型
    private int chatFromId;
    private String avatar;//头像
    private String bigTitle;//头衔
    private String title1;//标题1
    private String title2;//标题2
    private int groupRoleType;//聊天身份
    /**
     * Set in parseDate when the message @-mentions this user; while true it makes parseLeftTxtMsg
     * draw the text in cyan, ahead of the cleared colour.
     */
    private boolean atFlag;
    private int msgType;//消息类型（1：文本，2：图片，6：提问，7：回答，8：职位推荐）
    /**
     * Stays 0 until setMyHXUserId is called. parseDate compares it with each atChat target.
     */
    private int MyHXUserId;//当前用户的环信id
    /**
     * 0 shows the content. Any other value shows the "消息已删除" placeholder, but only exactly 1 also
     * dims the text colour.
     */
    private int isClear;//消息是否被删除

    private TextView tv_reply_count;//回复的条数
    private LinearLayout ll_reply_root;//回复的root
    private LinearLayout ll_reply;//回复的root

    private LinearLayout ll_qa_like;//点赞（问答）
    private LinearLayout ll_like;//点赞（评论)
    private TextView tv_qa_like;//点赞（问答）
    private TextView tv_like;//点赞（评论)
    private LinearLayout ll_dislike;
    private TextView tv_dislike;
    private RelativeLayout rl_dividing_line;//分隔线
    private RelativeLayout rl_like;

    /**
     * Supplied by CommentRecycleAdapter on each bind and attached to the image and job views, so
     * those taps reach the adapter and not this holder's onClick.
     */
    private View.OnClickListener listener;

    /**
     * Same object as getData() after parseDate. setLikeInfo writes server counts back into it, so
     * a later rebind of this message shows the updated numbers.
     */
    private ChatMsgInfo chatMsgInfo;

    private Integer rootMessageId;

    private String rootHXMessageId;

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public ChatCellReviewHolder(View mItemView) {
        super(mItemView);
    }

    public int getMyHXUserId() {
        return MyHXUserId;
    }

    /**
     * Call before the row is bound, since parseDate reads this value when it decides atFlag.
     */
    public void setMyHXUserId(int myHXUserId) {
        MyHXUserId = myHXUserId;
    }

    public void setRootHXMessageId(String rootHXMessageId) {
        this.rootHXMessageId = rootHXMessageId;
    }

    public void setRootMessageId(Integer rootMessageId) {
        this.rootMessageId = rootMessageId;
    }

    @Override
    protected View initView(View view) {
        rl_left = view.findViewById(R.id.rl_left);//左边的item
        rl_textmsg_left = view.findViewById(R.id.rl_textmsg_left);
        rl_job_cell = view.findViewById(R.id.rl_job_cell);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tv_chatcell = (TextView) view.findViewById(R.id.tv_chatcell);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_bigtitle = (TextView) view.findViewById(R.id.tv_bigtitle);
        tv_title1_title2 = (TextView) view.findViewById(R.id.tv_title1_title2);
        tv_msg_time = (TextView) view.findViewById(R.id.tv_msg_time);

        iv_imagemsg_left = (ImageView) view.findViewById(R.id.iv_imagemsg_left);
        iv_left_ask = (ImageView) view.findViewById(R.id.iv_left_ask);

        ll_chat_cell = view.findViewById(R.id.ll_chat_cell);
        //回复相关
        ll_reply_root = view.findViewById(R.id.ll_reply_root);
        ll_reply = view.findViewById(R.id.ll_reply);
        tv_reply_count = view.findViewById(R.id.tv_reply_count);
        //点赞相关
        rl_like = view.findViewById(R.id.rl_like);
        ll_qa_like = view.findViewById(R.id.ll_qa_like);
        rl_dividing_line = view.findViewById(R.id.rl_dividing_line);
        ll_qa_like = view.findViewById(R.id.ll_qa_like);
        ll_like = view.findViewById(R.id.ll_like);
        tv_like = view.findViewById(R.id.tv_like);
        tv_qa_like = view.findViewById(R.id.tv_qa_like);
        ll_dislike = view.findViewById(R.id.ll_dislike);
        tv_dislike = view.findViewById(R.id.tv_dislike);
        return view;
    }

    @Override
    public void refreshView() {
        parseDate();
        if (chatFromId == MyHXUserId) {
            parseLeftMsg();
        } else {
            parseLeftMsg();
        }
    }

    private void parseDate() {
        // Reset on each bind because the holder is reused; without this, a mention highlight from
        // the previous message would carry over.
        atFlag = false;
        ChatMsgInfo dataBean = getData();
        content = dataBean.getText();

        dataBean.getChatGroupId();
        dataBean.getChatTo();
        chatFromId = dataBean.getChatFrom();
        avatar = dataBean.getAvatar();
        bigTitle = dataBean.getBigTitle();
        title1 = dataBean.getTitle1();
        title2 = dataBean.getTitle2();
        dataBean.getRoleType();

        groupRoleType = dataBean.getGroupRoleType();

        msgType = dataBean.getMsgType();
        isClear = dataBean.getIsClear();

        chatMsgInfo = dataBean;

        msgTime = dataBean.getTime();

        // A null list leaves atFlag false. The loop never breaks, so any matching entry sets it.
        // For example, with MyHXUserId 42, targets [7, 42] give true, and a target of 0 gives true
        // for every user.
        List<atChatInfo> atChatInfoList = dataBean.getAtChat();
        if (atChatInfoList != null) {
            for (atChatInfo atChatInfo : atChatInfoList) {
                int to1 = atChatInfo.getTo();
                if (to1 == MyHXUserId || to1 == 0) {
                    atFlag = true;
                }
            }
        }

    }

    private void parseLeftMsg() {
        ll_qa_like.setVisibility(View.VISIBLE);
        rl_left.setVisibility(View.VISIBLE);
        // The raw message time goes through DateUtils.MsgReviewTime for display.
        tv_msg_time.setText(DateUtils.MsgReviewTime(msgTime));
        // A groupRoleType outside 0–3 matches no case, so tv_title keeps the visibility and text
        // from the row's previous bind.
        switch (groupRoleType) {
            case 0://普通：观众
                tv_title.setVisibility(View.GONE);
                break;
            case 1://高级：老师
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("主讲人");
                break;
            case 2://普通：客服
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("客服");
                break;
            case 3://普通：程序员
                tv_title.setVisibility(View.GONE);
                break;
        }


        Integer msgLevelType = mData.getMsgLevelType();
        if (msgLevelType == 3) {
            ChatMsgInfo dataBean = getData();
            String replyPrefix = "回复 " + getData().getReplyBigTitle() + " " + getTitle(getData().getReplyTitle1(),
                    dataBean.getReplyTitle2()) + ":";
            String replyContent = replyPrefix + dataBean.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(replyContent);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6F7070")), 0, replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title1_title2.setText(style);
        } else {
            tv_title1_title2.setText(getTitle(title1, title2));
        }
        tv_title1_title2.setText(getTitle(title1, title2));
        tv_bigtitle.setText(bigTitle);
        ImageUtils.display(iv_avatar,avatar);
        /**
         * 设置消息的类型
         * 1：文本，2：图片，6：提问，7：回答，8：职位推荐
         */
        switch (msgType) {
            // Message types other than 1, 2, 6, 7 and 8 change no body views, so such a row keeps
            // the body shown by its last bind.
            case 1://文本
                parseLeftTxtMsg();

                iv_left_ask.setVisibility(View.GONE);
                rl_like.setVisibility(View.GONE);
                rl_dividing_line.setVisibility(View.VISIBLE);
                break;
            case 2://图片
                // An image that is not cleared shows content as the image address and stores that
                // address under image_id, where the adapter's onClick reads it. A cleared image
                // falls back to the text layout and its placeholder.
                if (isClear == 0) {
                    iv_imagemsg_left.setVisibility(View.VISIBLE);
                    ll_chat_cell.setVisibility(View.GONE);
                    rl_job_cell.setVisibility(View.GONE);
                    ImageUtils.display(iv_imagemsg_left,content);

                    iv_imagemsg_left.setClickable(true);
                    // The adapter's listener is attached here. parseLeftTxtMsg removes it again on
                    // text paths, so a recycled text row never opens an old image.
                    iv_imagemsg_left.setOnClickListener(listener);
                    iv_imagemsg_left.setTag(R.id.image_id,content);

                    iv_left_ask.setVisibility(View.GONE);
                } else {//删除
                    parseLeftTxtMsg();
                    iv_imagemsg_left.setVisibility(View.GONE);

                    iv_left_ask.setVisibility(View.GONE);
                }

                rl_like.setVisibility(View.GONE);
                rl_dividing_line.setVisibility(View.VISIBLE);
                break;
            case 6://提问
                parseLeftTxtMsg();

                iv_left_ask.setVisibility(View.GONE);
                iv_left_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                rl_like.setVisibility(View.GONE);
                rl_dividing_line.setVisibility(View.VISIBLE);
                break;
            case 7://回答
                parseLeftTxtMsg();

                iv_left_ask.setVisibility(View.GONE);
                iv_left_ask.setBackgroundResource(R.mipmap.ic_msg_answer);
                rl_like.setVisibility(View.GONE);
                rl_dividing_line.setVisibility(View.VISIBLE);
                ll_qa_like.setVisibility(View.VISIBLE);
                break;
            case 8://职位推荐
                // For a job recommendation, content is a JSON payload read by parseLeftJobMsg. If
                // parsing fails that method returns early, and the job cell stays visible with the
                // texts from its last bind.
                iv_imagemsg_left.setVisibility(View.GONE);
                ll_chat_cell.setVisibility(View.GONE);
                rl_job_cell.setVisibility(View.VISIBLE);
                rl_like.setVisibility(View.GONE);
                rl_dividing_line.setVisibility(View.VISIBLE);

                parseLeftJobMsg();
                break;
        }

        if (chatMsgInfo!=null){
            // The counts become strings through concatenation. The msg_id and msg_status tags set
            // below are the values onClick reads back on the like and dislike views.
            tv_like.setText(chatMsgInfo.getLikeAmt()+"");
            tv_qa_like.setText(chatMsgInfo.getLikeAmt()+"");
            tv_dislike.setText(chatMsgInfo.getDisLikeAmt()+"");
            ll_like.setTag(R.id.msg_id,chatMsgInfo.getMsgId());
            ll_qa_like.setTag(R.id.msg_id,chatMsgInfo.getMsgId());
            ll_dislike.setTag(R.id.msg_id,chatMsgInfo.getMsgId());

            ll_like.setTag(R.id.msg_status,chatMsgInfo.getLikeStatus());
            ll_qa_like.setTag(R.id.msg_status,chatMsgInfo.getLikeStatus());
            ll_dislike.setTag(R.id.msg_status,chatMsgInfo.getLikeStatus());
            refreshLikeStatus(chatMsgInfo.getLikeStatus());
        }else {
            tv_like.setText("赞");
            tv_qa_like.setText("0");
            tv_dislike.setText("0");
            refreshLikeStatus(0);
        }
    }

    /**
     * Switches the row to the text layout and sets the body through setTipsText. Colour is chosen
     * in order: a mention turns it cyan even when cleared, isClear 1 dims it, and anything else is
     * black.
     */
    private void parseLeftTxtMsg() {
        iv_imagemsg_left.setVisibility(View.GONE);
        ll_chat_cell.setVisibility(View.VISIBLE);
        rl_job_cell.setVisibility(View.GONE);

        setTipsText(tv_chatcell, content, isClear);

        if (atFlag) {
            tv_chatcell.setTextColor(UIUtils.getColor(R.color.alivc_common_font_cyan_light));
        } else {
            if (isClear==1){
                tv_chatcell.setTextColor(UIUtils.getColor(R.color.alivc_common_theme_primary_alpha_50));
            }else {
                tv_chatcell.setTextColor(UIUtils.getColor(R.color.alivc_common_bg_black));
            }

        }


        // Clears any image click handler left from an earlier image bind of this holder.
        iv_imagemsg_left.setClickable(false);
        iv_imagemsg_left.setOnClickListener(null);

        ll_reply_root.setVisibility(View.GONE);
        // Handlers are re-registered on every text render, so for types 1, 6, 7 and a cleared
        // image, like and dislike taps always reach this holder's onClick.
        ll_like.setOnClickListener(this);
        ll_qa_like.setOnClickListener(this);
        rl_textmsg_left.setOnClickListener(this);
        ll_chat_cell.setOnClickListener(this);
        ll_reply_root.setOnClickListener(this);
        ll_dislike.setOnClickListener(this);
    }


    /**
     * Builds a gray-prefixed line for a reply. Level 2 gives "bigTitle name:text". Level 3 gives
     * "bigTitle name 回复 replyBigTitle replyName:text". Any other level leaves the TextView
     * untouched. For example, bigTitle "A", title1 "B" and an empty title2 give the prefix "A B:".
     */
    private void parseReplyText(TextView textView, ChatMsgInfo chatMessageInfo) {
        //判断当前的回复是几级回复
        Integer msgLevelType = chatMessageInfo.getMsgLevelType();
        if (msgLevelType == 2){//一级回复
            String replyPrefix = chatMessageInfo.getBigTitle()+ " " + getTitle(chatMessageInfo.getTitle1(),
                    chatMessageInfo.getTitle2()) + ":";
            String replyContent = replyPrefix + chatMessageInfo.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(replyContent);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6F7070")), 0, replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }else if (msgLevelType == 3){//二级回复
            String replyPrefix =chatMessageInfo.getBigTitle()+ " " + getTitle(chatMessageInfo.getTitle1(),
                    chatMessageInfo.getTitle2()) + " 回复 "+ chatMessageInfo.getReplyBigTitle()+" " + getTitle(chatMessageInfo.getReplyTitle1(),
                    chatMessageInfo.getReplyTitle2()) + ":";
            String replyContent = replyPrefix + chatMessageInfo.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(replyContent);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6F7070")), 0, replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }
    }


    /**
     * 点赞的返回
     * @param info
     */
    public void setLikeInfo(LikeInfo info){
        // Shows the server's counts in both like texts and the dislike text, and copies them into
        // chatMsgInfo. chatMsgInfo must already be set by a bind, or the setter calls throw.
        tv_like.setText(info.getLikeAmt()+"");
        tv_qa_like.setText(info.getLikeAmt()+"");
        tv_dislike.setText(info.getDisLikeAmt()+"");

        chatMsgInfo.setLikeAmt(info.getLikeAmt());
        chatMsgInfo.setDisLikeAmt(info.getDisLikeAmt());
        chatMsgInfo.setLikeStatus(info.getLikeStatus());
        refreshLikeStatus(info.getLikeStatus());

    }

    /**
     * The status tags are set at once, but selection changes are posted through
     * UIUtils.runInMainThread. Status 1 selects both like views, 2 selects only dislike, 0 clears
     * all three, and any other value leaves selection as it was.
     */
    private void refreshLikeStatus(final int status) {
        ll_like.setTag(R.id.msg_status,status);
        ll_qa_like.setTag(R.id.msg_status,status);
        ll_dislike.setTag(R.id.msg_status,status);

        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case 0:
                        ll_like.setSelected(false);
                        ll_qa_like.setSelected(false);
                        ll_dislike.setSelected(false);
                        break;
                    case 1:
                        ll_like.setSelected(true);
                        ll_qa_like.setSelected(true);
                        ll_dislike.setSelected(false);
                        break;
                    case 2:
                        ll_like.setSelected(false);
                        ll_qa_like.setSelected(false);
                        ll_dislike.setSelected(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void parseLeftJobMsg() {
        JobMsgInfo jobMsgInfo = null;
        // getLong, getString, getInt and getDouble throw JSONException when a key is missing, so
        // one absent field aborts the whole cell update.
        try {
            JSONObject object = new JSONObject(content);
            jobMsgInfo = new JobMsgInfo();
            jobMsgInfo.id = object.getLong("id");
            jobMsgInfo.cityName = object.getString("cityName");
            jobMsgInfo.commission = object.getInt("commission");
            jobMsgInfo.degreeRequirement = object.getString("degreeRequirement");
            jobMsgInfo.jobTime = object.getString("jobTime");
            jobMsgInfo.recommendedAward = object.getInt("recommendedAward");
            jobMsgInfo.refreshTime = object.getString("refreshTime");
            jobMsgInfo.salaryLimit = object.getDouble("salaryLimit");
            jobMsgInfo.salaryStart = object.getDouble("salaryStart");
            jobMsgInfo.title = object.getString("title");
            jobMsgInfo.workingYear = object.getString("workingYear");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The job cell's child views are found again on each bind, inside rl_job_cell.
        TextView tv_job_title = rl_job_cell.findViewById(R.id.tv_job_title);
        TextView tv_job_salary = rl_job_cell.findViewById(R.id.tv_job_salary);
        TextView tv_job_detail = rl_job_cell.findViewById(R.id.tv_job_detail);
        TextView tv_releasetime = rl_job_cell.findViewById(R.id.tv_releasetime);

        tv_job_title.setText(jobMsgInfo.title);
        double salartstart = jobMsgInfo.salaryStart;
        double salarylimit = jobMsgInfo.salaryLimit;
        // The salary text comes from ImplJobService.parseSalary using the start and limit; the
        // last two arguments are fixed at 0.
        tv_job_salary.setText(new ImplJobService().parseSalary(salartstart, salarylimit, 0, 0));
        // Non-empty parts are joined with " | " separators. For example, city "C", an empty
        // working year, degree "D" and job time "T" give "C | D | T".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(jobMsgInfo.cityName)) {
            sb.append(jobMsgInfo.cityName);
        }
        if (!TextUtils.isEmpty(jobMsgInfo.workingYear)) {
            sb.append(" | " + jobMsgInfo.workingYear);
        }
        if (!TextUtils.isEmpty(jobMsgInfo.degreeRequirement)) {
            sb.append(" | " + jobMsgInfo.degreeRequirement);
        }
        if (!TextUtils.isEmpty(jobMsgInfo.jobTime)) {
            sb.append(" | " + jobMsgInfo.jobTime);
        }
        tv_job_detail.setText(sb.toString());
        tv_releasetime.setText("发布于 " + jobMsgInfo.refreshTime);
        // The job id is stored as a Long in the plain tag. The adapter's onClick turns it back
        // into a number through its string form.
        rl_job_cell.setTag(jobMsgInfo.id);
        rl_job_cell.setClickable(true);
        rl_job_cell.setOnClickListener(listener);
    }

    /**
     * Joins the two titles only when both are non-empty; otherwise it returns title1 as is. For
     * example, ("A","B") gives "A | B", ("A","") gives "A", and (null,"B") gives null.
     */
    private String getTitle(String title1, String title2) {
        if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
            return title1;
        } else {
            return title1 + " | " + title2;
        }
    }

    /**
     * For a message that is not cleared at level 3, the text is prefixed with the reply target.
     * For example, replyBigTitle "T", replyTitle1 "N" and an empty replyTitle2 give "回复 T N:". The
     * gray span covers exactly the prefix length, so the message keeps the TextView's colour.
     * getMsgLevelType is unboxed for the comparison, so a null level throws NullPointerException.
     */
    private void setTipsText(TextView textView, String msg, int isClear) {
        if (isClear == 0) {//未删除
            Integer msgLevelType = mData.getMsgLevelType();
            if (msgLevelType == 3) {
                ChatMsgInfo dataBean = getData();
                String replyPrefix = "回复 " + getData().getReplyBigTitle() + " " + getTitle(getData().getReplyTitle1(),
                        dataBean.getReplyTitle2()) + ":";
                String replyContent = replyPrefix + msg;
                SpannableStringBuilder style = new SpannableStringBuilder(replyContent);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#6F7070")), 0, replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(style);
            } else {
                textView.setText(msg);
            }
        } else {
            textView.setText("消息已删除");
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onClick(View v) {
        // If the msg_id tag is missing, the concatenation yields "null" and Long.valueOf throws
        // NumberFormatException.
        if (v.getId() == R.id.ll_like||v.getId() == R.id.ll_qa_like){
            // The two like views send isLike true and ll_dislike sends false. The other views that
            // register this listener do nothing in this method. The msg_id tag is turned into a
            // Long through its string form.
            postMsgLike(Long.valueOf(v.getTag(R.id.msg_id)+""),true);
        }else if (v.getId() == R.id.ll_dislike){
            postMsgLike(Long.valueOf(v.getTag(R.id.msg_id)+""),false);
        }
    }

    /**
     * 给回复点赞
     * @param msgId
     * @param isLike
     */
    private void postMsgLike(Long msgId,Boolean isLike){
        // The request body carries only isLike; the message id goes as a string argument to
        // messageLike.
        Map ma = new HashMap<>();
        ma.put("isLike",isLike);
        // The message is captured at tap time. If the holder is rebound to another message before
        // the reply arrives, the counts go into that earlier message object and not into the new
        // row's views.
        final ChatMsgInfo target = chatMsgInfo;

        SeminarMessageAPI.messageLike(msgId+"",ma).enqueue(new Callback<BaseResponse<LikeInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LikeInfo>> call, Response<BaseResponse<LikeInfo>> response) {
                Log.e("onResponse", "请求成功信息: "+response.toString());
                BaseResponse<LikeInfo> body = response.body();
                // Retrofit gives a null body for a non-success HTTP response, and that case, like
                // a missing data field, changes nothing.
                if (body != null && body.getData() != null) {
                    LikeInfo datas = body.getData();
                    if (target == chatMsgInfo) {
                        setLikeInfo(datas);
                    } else if (target != null) {
                        target.setLikeAmt(datas.getLikeAmt());
                        target.setDisLikeAmt(datas.getDisLikeAmt());
                        target.setLikeStatus(datas.getLikeStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LikeInfo>> call, Throwable t) {
                // A failed request is only logged; the counts and selection stay as they were.
                Log.e("onResponse", "请求失败信息: "+t.getMessage());
            }
        });
    }


    /**
     * 点赞
     * @return
     */
    private boolean getLikeStatus(){
        if ((Integer) ll_like.getTag(R.id.msg_status)==1||(Integer) ll_qa_like.getTag(R.id.msg_status)==1){
            return true;
        }else {
            return false;
        }
    }



    /**
     * Holds a parsed job recommendation; only parseLeftJobMsg fills it. Commission and
     * recommendedAward are parsed but not shown.
     */
    class JobMsgInfo {
        /**
         * "id": 0,
         * "cityName": "string",
         * "commission": 0,
         * "degreeRequirement": "string",
         * "jobTime": "string",
         * "recommendedAward": 0,
         * "refreshTime": "string",
         * "salaryLimit": 0,
         * "salaryStart": 0,
         * "title": "string",
         * "workingYear": "string"
         */
        public long id;
        public String cityName;
        public int commission;
        public String degreeRequirement;
        public String jobTime;
        public int recommendedAward;
        public String refreshTime;
        public double salaryLimit;
        public double salaryStart;
        public String title;
        public String workingYear;
    }
}

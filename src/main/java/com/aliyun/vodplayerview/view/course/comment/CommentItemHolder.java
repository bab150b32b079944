/*
 * Binds one ContentComment into a chat-style list row: author, time, text, like and dislike
 * counts, and one coloured text row per reply in its reply list. refreshView copies the comment's
 * fields into the holder and hands off to parseLeftTxtMsg. parseLeftTxtMsg fills the body, stores
 * the comment id and like status as view tags, and wires the click listeners. A like or dislike
 * click reads the id tag back in onClick and posts it, with the course and seminar ids, through
 * ContentCommentAPI. The returned LikeInfo goes through setLikeInfo to refreshLikeStatus, which
 * keeps the three buttons' tags and selection in step.
 */
package com.aliyun.vodplayerview.view.course.comment;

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
import com.aliyun.vodplayerview.net.api.ContentCommentAPI;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.LikeInfo;
import com.aliyun.vodplayerview.net.bean.comment.ContentComment;
import com.aliyun.vodplayerview.net.bean.comment.ContentCommentReply;
import com.aliyun.vodplayerview.utils.DateUtils;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentItemHolder extends BaseHolder<ContentComment> implements View.OnClickListener {

    private View rl_left;
    private RelativeLayout rl_textmsg_left;
    private RelativeLayout rl_job_cell;
    private ImageView iv_avatar;
    private TextView tv_chatcell;
    private TextView tv_title1_title2;
    private TextView tv_msg_time;
    private LinearLayout ll_dislike;
    private LinearLayout ll_reply;
    private ImageView iv_imagemsg_left;
    private ImageView iv_left_ask;
    private LinearLayout ll_chat_cell;

    //问答来自学员回复
    private LinearLayout ll_reply_root;

    //问答来自学员
    private RelativeLayout rl_like;
    private LinearLayout ll_like;
    private LinearLayout ll_qa_like;
    private RelativeLayout rl_dividing_line;
    private TextView tv_like, tv_qa_like, tv_dislike;
    private TextView tv_reply_count;
    /**
     * Set by the adapter when the holder is created and sent as topicId with every like or dislike
     * request; seminarId goes out as contentId.
     */
    private Long courseId;
    private Long seminarId;

    /**
     * Copied from the bound comment by refreshView and read by parseLeftTxtMsg, so they change on
     * each rebind.
     */
    private String content;
    private String avatar;
    private String nickName;
    private String msgTime;
    private View.OnClickListener listener;

    public CommentItemHolder(View mHolderView) {
        super(mHolderView);
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * Registers the listener only on ll_chat_cell, which initView must already have looked up;
     * otherwise this throws NullPointerException.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        ll_chat_cell.setOnClickListener(listener);
    }

    @Override
    protected View initView(View mHolderView) {
        // Each child is looked up once and kept in a field so binding needs no further lookups;
        // the root view is returned unchanged.
        rl_left = mHolderView.findViewById(R.id.rl_left);
        rl_textmsg_left = mHolderView.findViewById(R.id.rl_textmsg_left);
        rl_job_cell = (RelativeLayout) mHolderView.findViewById(R.id.rl_job_cell);
        iv_avatar = (ImageView) mHolderView.findViewById(R.id.iv_avatar);
        tv_chatcell = (TextView) mHolderView.findViewById(R.id.tv_chatcell);
        tv_title1_title2 = (TextView) mHolderView.findViewById(R.id.tv_title1_title2);
        tv_msg_time = (TextView) mHolderView.findViewById(R.id.tv_msg_time);
        iv_imagemsg_left = (ImageView) mHolderView.findViewById(R.id.iv_imagemsg_left);
        iv_left_ask = (ImageView) mHolderView.findViewById(R.id.iv_left_ask);
        ll_chat_cell = (LinearLayout) mHolderView.findViewById(R.id.ll_chat_cell);

        // 问题的回复
        ll_reply_root = (LinearLayout) mHolderView.findViewById(R.id.ll_reply_root);
        ll_reply = (LinearLayout) mHolderView.findViewById(R.id.ll_reply);
        tv_reply_count = (TextView) mHolderView.findViewById(R.id.tv_reply_count);

        // 问答来自学员
        rl_like = (RelativeLayout) mHolderView.findViewById(R.id.rl_like);
        ll_qa_like = (LinearLayout) mHolderView.findViewById(R.id.ll_qa_like);
        rl_dividing_line = (RelativeLayout) mHolderView.findViewById(R.id.rl_dividing_line);
        ll_qa_like = (LinearLayout) mHolderView.findViewById(R.id.ll_qa_like);

        // 问题
        ll_like = (LinearLayout) mHolderView.findViewById(R.id.ll_like);
        tv_like = (TextView) mHolderView.findViewById(R.id.tv_like);
        tv_qa_like = (TextView) mHolderView.findViewById(R.id.tv_qa_like);
        ll_dislike = (LinearLayout) mHolderView.findViewById(R.id.ll_dislike);
        tv_dislike = (TextView) mHolderView.findViewById(R.id.tv_dislike);




        return mHolderView;
    }

    @Override
    public void refreshView() {
        // Every visibility is set explicitly because the row is reused for other comments and
        // would otherwise keep the previous comment's state. For every comment the question-style
        // like bar is shown, and the ask icon and the rl_like block are hidden.
        ContentComment info = getData();
        this.content = info.getContent();
        this.avatar = info.getHeadUrl();
        this.nickName = info.getNickName();
        this.msgTime = info.getCommentTime();
        ll_qa_like.setVisibility(View.VISIBLE);
        rl_left.setVisibility(View.VISIBLE);

        // HH: the 24-hour clock (hh showed a comment of 20:00 as 08:00).
        tv_msg_time.setText(DateUtils.parseDate(msgTime, "yyyy-MM-dd HH:mm:ss"));
        tv_title1_title2.setText(nickName);
        ImageUtils.display(iv_avatar, avatar);
        iv_left_ask.setVisibility(View.GONE);
        rl_like.setVisibility(View.GONE);
        rl_dividing_line.setVisibility(View.VISIBLE);

        parseLeftTxtMsg();
    }

    // 解析文本显示
    private void parseLeftTxtMsg() {

        // The image and job-card variants are hidden here and the image loses its click handler,
        // so a recycled row only shows the text cell.
        iv_imagemsg_left.setVisibility(View.GONE);
        ll_chat_cell.setVisibility(View.VISIBLE);
        rl_job_cell.setVisibility(View.GONE);
        tv_chatcell.setText(content);
        tv_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
        iv_imagemsg_left.setClickable(false);
        iv_imagemsg_left.setOnClickListener(null);

        // 点赞
        tv_like.setText("" + getData().getLikeAmt());
        tv_qa_like.setText("" + getData().getLikeAmt());
        tv_dislike.setText("" + getData().getDisLikeAmt());
        ll_like.setTag(R.id.msg_id, getData().getId());
        ll_qa_like.setTag(R.id.msg_id, getData().getId());
        ll_dislike.setTag(R.id.msg_id, getData().getId());

        // These status tags are replaced straight away by refreshLikeStatus with a boxed int,
        // which is the type getLikeStatus casts back to. shortValue needs a non-null status; a
        // null one throws NullPointerException.
        ll_like.setTag(R.id.msg_status, getData().getLikeStatus());
        ll_qa_like.setTag(R.id.msg_status, getData().getLikeStatus());
        ll_dislike.setTag(R.id.msg_status, getData().getLikeStatus());
        //状态 0 正常,1 赞,2踩
        refreshLikeStatus(getData().getLikeStatus().shortValue());


        // 是否存在回复数据
        if (getData().getReplyList() != null && getData().getReplyList().size() > 0) {
            // Old reply rows are removed first because this container is reused; without that,
            // replies from earlier bindings would pile up under this comment.
            ll_reply_root.setVisibility(View.VISIBLE);
            ll_reply.removeAllViews();
            for (int i = 0; i < getData().getReplyList().size(); i++) {
                View reply = UIUtils.inflate(R.layout.list_news_comment_item);
                TextView tv_reply = (TextView) reply.findViewById(R.id.tv_reply);
                tv_reply.setEllipsize(TextUtils.TruncateAt.END);
                parseReplyText(tv_reply, getData().getReplyList().get(i));
                ll_reply.addView(reply);
            }

            // 超出两条 显示全部条回复信息
            if (getData().getReplyCount() > 2) {
                String contet = String.format("查看全部%s条回复", "" + getData().getReplyCount());
                tv_reply_count.setText("" + contet);
                tv_reply_count.setVisibility(View.VISIBLE);
            } else {
                tv_reply_count.setVisibility(View.GONE);
            }

        } else {
            ll_reply_root.setVisibility(View.GONE);
        }


        // Reassigned on every bind, so the holder itself stays the handler of these five views.
        ll_like.setOnClickListener(this);
        ll_qa_like.setOnClickListener(this);
        rl_textmsg_left.setOnClickListener(this);
        ll_reply_root.setOnClickListener(this);
        ll_dislike.setOnClickListener(this);

    }

    /**
     * Builds the reply line and greys the prefix up to and including the colon. For type 2 with
     * nick A and content hi, the text is A:hi and the span covers indexes 0 to 2, the characters
     * A:. Type 3 inserts 回复 and the replied-to name before the colon. Any other type leaves the
     * row's text as the layout set it, and a null type throws when it is unboxed for the
     * comparison.
     */
    private void parseReplyText(TextView textView, ContentCommentReply msg) {
        // 评论显示: nickName:content
        // 回复显示: nickName 回复 replyNickName:content
        Integer msgType = msg.getType();
        // 评论
        if (msgType == 2) {
            String contet = msg.getNickName() + ":" + msg.getContent();
            String hightContent = msg.getNickName() + ":";
            SpannableStringBuilder style = new SpannableStringBuilder(contet);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text later inserted at
            // either end of the prefix.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6F7070")), 0, hightContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }
        // 回复
        else if (msgType == 3) {
            String contet = msg.getNickName() + " 回复 " + msg.getReplyNickName() + ":" + msg.getContent();
            String hightContent = msg.getNickName() + " 回复 " + msg.getReplyNickName() + ":";
            SpannableStringBuilder style = new SpannableStringBuilder(contet);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6F7070")), 0, hightContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }

    }

    /**
     * Only the views change, not the bound ContentComment, so a later rebind of the same comment
     * shows the counts stored in that object.
     */
    public void setLikeInfo(LikeInfo info) {
        tv_like.setText("" + info.getLikeAmt());
        tv_qa_like.setText("" + info.getLikeAmt());
        tv_dislike.setText("" + info.getDisLikeAmt());
        //状态 0 正常,1 赞,2踩
        refreshLikeStatus(info.getLikeStatus());
    }

    //状态 0 正常,1 赞,2踩
    private void refreshLikeStatus(int status) {
        ll_like.setTag(R.id.msg_status, status);
        ll_qa_like.setTag(R.id.msg_status, status);
        ll_dislike.setTag(R.id.msg_status, status);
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
                }
            }
        });


    }

    @Override
    public void onClick(View v) {


        // 点赞
        if (v.getId() == R.id.ll_like || v.getId() == R.id.ll_qa_like) {
            // The id is read back from the tag set at bind time. Going through a string lets any
            // boxed id type parse, but a null tag becomes "null" and Long.valueOf throws
            // NumberFormatException. Both like buttons send isLike true and the dislike button
            // sends false. Clicks on the other registered views reach this method and do nothing.
            postMsgLike(Long.valueOf("" + v.getTag(R.id.msg_id)), true);
        } else if (v.getId() == R.id.ll_dislike) {
            postMsgLike(Long.valueOf("" + v.getTag(R.id.msg_id)), false);
        }
    }

    // 获取点赞的状态
    private boolean getLikeStatus() {
        // The casts need Integer tags, which refreshLikeStatus stores. Before the first bind the
        // tags are null and unboxing throws. The result is true when either like button holds
        // status 1.
        int status = (int) ll_like.getTag(R.id.msg_status);
        int qa_status = (int) ll_qa_like.getTag(R.id.msg_status);
        return status == 1 || qa_status == 1;
    }


    // isLike true 点赞，false 踩
    private void postMsgLike(Long msgId, Boolean isLike) {
        // isLike chooses between like and dislike. The comment id travels in the request path as a
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("isLike", isLike);
        params.put("contentId", seminarId);
        params.put("topicId", courseId);
        Call<BaseResponse<LikeInfo>> call = ContentCommentAPI.messageLike("" + msgId, params);
        call.enqueue(new Callback<BaseResponse<LikeInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LikeInfo>> call, Response<BaseResponse<LikeInfo>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                // Only a non-null body with data, for the comment still bound, updates the row.
                // A failed call is only logged and the counts stay as shown.
                BaseResponse<LikeInfo> body = response.body();
                // The ids are compared as strings so the check does not depend on their boxed
                // types. If the row was rebound to another comment while the request was in
                // flight, the stale answer is dropped.
                if (body != null && body.getData() != null
                        && ("" + msgId).equals("" + getData().getId())) {
                    LikeInfo info = body.getData();
                    setLikeInfo(info);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LikeInfo>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());

            }
        });

    }

    private String getTitle(String title1, String title2) {
        // Returns title1 alone unless both parts are non-empty: A and B give A | B, while an empty
        // title1 with B returns the empty title1 and drops B.
        String head = title1;
        if (!TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            head = title1 + " | " + title2;
        }
        return head;
    }


    /**
     * Nothing is released when the row is recycled.
     */
    @Override
    public void recycle() {

    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(Long seminarId) {
        this.seminarId = seminarId;
    }



}

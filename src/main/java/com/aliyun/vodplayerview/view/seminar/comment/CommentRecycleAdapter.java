/*
 * Feeds a list of ChatMsgInfo to RecyclerView, inflating list_item_chatcell_review for each
 * ChatCellReviewHolder. setList only stores the reference and calls no notify method. On each bind
 * the adapter passes itself as the holder's listener, so image and job-card taps come back to
 * onClick here. onClick opens the image viewer or job detail screen through IntentUtils.
 */
package com.aliyun.vodplayerview.view.seminar.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfo;
import com.aliyun.vodplayerview.utils.IntentUtils;

import java.util.List;

public class CommentRecycleAdapter extends RecyclerView.Adapter<ChatCellReviewHolder> implements View.OnClickListener {


    private List<ChatMsgInfo> list;

    private Context context;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    View view;


    public CommentRecycleAdapter(Context context) {
        this.context = context;
    }

    public List<ChatMsgInfo> getList() {
        return list;
    }

    public void setList(List<ChatMsgInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ChatCellReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.list_item_chatcell_review, parent, false);
        ChatCellReviewHolder holder = new ChatCellReviewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatCellReviewHolder holder, int position) {
        // Binding is skipped for a null or empty list or an out-of-range position, so that holder
        // keeps its previous content.
        if (list != null && list.size() > 0 && position < list.size()) {
            ChatMsgInfo dataBean = list.get(position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            // The listener is set before the data so that parseLeftMsg has it to attach to the
            // image and job views when the row renders.
            holder.setListener(this);
            holder.setData(dataBean);
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }


    private String getTitle(String title1, String title2) {
        if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
            return title1;
        } else {
            return title1 + " | " + title2;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_imagemsg_left){
            String text = (String) v.getTag(R.id.image_id);
            IntentUtils.ToCommonImg(text,v);
        }else if (viewId == R.id.rl_job_cell){
            // The holder stores the job id as a Long. It is parsed to int through its string form,
            // so an id beyond int range throws NumberFormatException.
            int job_id = Integer.valueOf(v.getTag()+"");
            IntentUtils.ToJobDetail(job_id+"");
        }
    }
}

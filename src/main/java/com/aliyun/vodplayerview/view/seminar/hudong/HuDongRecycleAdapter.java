/*
 * Feeds a list of chat messages to a RecyclerView, choosing a tips row or a chat bubble row for
 * each message from its recipient. For chat rows it passes the message before it in mMap under
 * "lastMsg" so the holder can work out the time tip. It also registers itself as each holder's
 * click listener. onClick uses the tags the holder stored, sending an image bubble's source to
 * IntentUtils.ToCommonImg and a job card's id to IntentUtils.ToJobDetail.
 */
package com.aliyun.vodplayerview.view.seminar.hudong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.holder.BaseHolder;
import com.aliyun.vodplayerview.utils.IntentUtils;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuDongRecycleAdapter extends RecyclerView.Adapter<BaseHolder<EMMessage>> implements View.OnClickListener {

    /**
     * A message whose recipient equals this string is drawn as a tips row rather than a chat
     * bubble.
     */
    private final String MSG_TIPS_TYPE = "1001001";
    private Context context;
    private List<EMMessage> list;

    public List<EMMessage> getList() {
        return list;
    }

    /**
     * Stores the reference without copying it or notifying the view, so the caller must call a
     * notify method afterwards.
     */
    public void setList(List<EMMessage> list) {
        this.list = list;
    }

    public HuDongRecycleAdapter(Context context) {
        this.context = context;
    }

    View view;

    @NonNull
    @Override
    public BaseHolder<EMMessage> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the tips layout, and any other value
        // inflates the chat cell.
        if (viewType == ITEM_TIPS_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_tips, parent, false);
            return new TipsHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_chatcell, parent, false);
            return new ChatCellHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<EMMessage> holder, int position) {
        // A position past the end of the list binds nothing, leaving the holder as it was.
        if (null != list && list.size() > 0) {
            if (position < list.size()) {
                EMMessage wb = list.get(position);
                if (holder.itemView != null) {
                    ViewGroup.LayoutParams vParams = holder.itemView.getLayoutParams();
                    if (vParams == null) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, //宽度
                                FrameLayout.LayoutParams.WRAP_CONTENT // 高度
                        );
                    } else {
                        // Height is forced to wrap content so a reused row sizes itself to its new
                        // message.
                        vParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        holder.itemView.setLayoutParams(vParams);
                    }
                }

                if(holder instanceof ChatCellHolder)
                {
                    Map<String, Object> mMap = new HashMap<>();
                    // Position 0 gets a null lastMsg, which makes the holder show the full
                    // timestamp; tips holders get no map at all.
                    if(position > 0)
                    {
                        EMMessage lastMsg =  list.get(position - 1);
                        mMap.put("lastMsg", lastMsg);
                    }else
                    {
                        mMap.put("lastMsg", null);
                    }
                    ((ChatCellHolder) holder).setListener(this);

                    holder.setmMap(mMap);
                }

                holder.setData(wb);
            }
        }
    }

    public static final int ITEM_TIPS_TYPE = 0;
    public static final int ITEM_VIEW_TYPE = 1;

    @Override
    public int getItemViewType(int position) {
        // Every message must have a non-null recipient, since equals is called on it.
        EMMessage message = list.get(position);
        String to = message.getTo();
        if (to.equals(MSG_TIPS_TYPE)) {
            return ITEM_TIPS_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }

    }

    @Override
    public int getItemCount() {
        return (null != list) ? list.size() : 0;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_imagemsg_left) {
            String image_id = (String) view.getTag(R.id.image_id);
            IntentUtils.ToCommonImg(image_id, view);
        } else if (i == R.id.rl_job_cell) {
            // The tag holds the job id. Its string form is parsed as an int and widened to long,
            // so tag 1024 is passed on as "1024".
            long job_id = Integer.valueOf("" + view.getTag());
            IntentUtils.ToJobDetail("" + job_id);
        }
    }
}

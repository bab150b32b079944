/*
 * Adapts the comment list into CommentItemHolder rows inflated from list_fm_item_chatcell. It
 * keeps a reference to the list it is given, not a copy, so the owner that changes that list must
 * notify the adapter. Each new holder receives the course and seminar ids, and each bind sets the
 * adapter as the row's click listener.
 */
package com.aliyun.vodplayerview.view.course.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.bean.comment.ContentComment;
import com.aliyun.vodplayerview.utils.IntentUtils;

import java.util.List;

public class CourseCommentRecycleAdapter extends RecyclerView.Adapter<CommentItemHolder> implements View.OnClickListener {

    private List<ContentComment> list;
    private Context context;
    View view;
    private String courseId;
    private String seminarId;

    public CourseCommentRecycleAdapter(Context context) {
        this.context = context;
    }

    public List<ContentComment> getList() {
        return list;
    }

    public void setList(List<ContentComment> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CommentItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.list_fm_item_chatcell, parent, false);
        CommentItemHolder myViewHolder = new CommentItemHolder(view);
        // The ids become Longs through string concatenation, so setCourseId and setSeminarId must
        // be given numeric strings before the first row is created. A null id becomes the text
        // null, and Long.valueOf then throws NumberFormatException.
        myViewHolder.setCourseId(Long.valueOf(""+courseId));
        myViewHolder.setSeminarId(Long.valueOf(""+seminarId));
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull CommentItemHolder holder, int position) {
        // Out-of-range positions are skipped. Height is forced to WRAP_CONTENT on every bind so a
        // reused row sizes itself to its new comment.
        if (list != null && list.size() > 0 && position < list.size()) {
            ContentComment contentComment = list.get(position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            holder.setListener(this);
            holder.setData(contentComment);
        }

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {

        // A job cell's tag must hold an integer: it is parsed with Integer.valueOf and passed on
        // as a string, so any other tag throws NumberFormatException.
        int i = v.getId();
        if (i == R.id.iv_imagemsg_left) {
            IntentUtils.ToCommonImg((String) v.getTag(R.id.image_id), v);
        } else if (i == R.id.rl_job_cell) {
            IntentUtils.ToJobDetail("" + Integer.valueOf("" + v.getTag()));
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(String seminarId) {
        this.seminarId = seminarId;
    }

}

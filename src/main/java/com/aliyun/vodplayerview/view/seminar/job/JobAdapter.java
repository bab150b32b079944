/*
 * Binds the seminar's job list to SimpleJobHolder rows and opens a job's detail page when its row
 * is tapped. setList stores the list by reference and sends no notification, so the owner must
 * call notifyDataSetChanged itself, as JobRecycleView does after each setData.
 */
package com.aliyun.vodplayerview.view.seminar.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.bean.job.SimpleJobInfo;
import com.aliyun.vodplayerview.utils.IntentUtils;

import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<SimpleJobHolder> {

    private Context context;
    private List<SimpleJobInfo> list;
    /**
     * Holds only the most recently inflated row view.
     */
    View view;

    public JobAdapter(Context context) {
        this.context = context;
    }

    public List<SimpleJobInfo> getList() {
        return list;
    }

    public void setList(List<SimpleJobInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public SimpleJobHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.list_item_job, parent, false);
        return new SimpleJobHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleJobHolder holder, int position) {

        // Positions outside the list are left unbound, so a count that is out of date cannot raise
        // an index error here.
        if (list != null && list.size() > 0 && position < list.size()) {
            final SimpleJobInfo cell = list.get(position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Height is reset to wrap content on every bind, so each row sizes to its own text.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            // The id is turned into a string and captured for this row, so the listener opens the
            // job that was bound here.
            final String jobId = "" + cell.getJobId();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentUtils.ToJobDetail(jobId);

                }
            });
            holder.setData(cell);
        }


    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }


}

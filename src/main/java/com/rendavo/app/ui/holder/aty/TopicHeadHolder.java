/*
 * Fills the header of a topic page: a full-width banner, the topic title, a description folded to
 * three lines with an expand toggle, and a count line. initView inflates and sizes the views once.
 * refreshView binds the SeminarTopicInfo and later decides whether the toggle row shows. onClick
 * flips the fold, and setCount reads the bound data, so it needs data set first.
 */
package com.rendavo.app.ui.holder.aty;

import android.content.res.Resources;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarTopicInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

public class TopicHeadHolder extends BaseHolder<SeminarTopicInfo> implements View.OnClickListener{

	private ImageView iv_topic;
	private TextView tv_topic;
	private ImageView iv_more;
	private TextView tv_more;
	private TextView tv_title;
	private TextView tv_count;
	private RelativeLayout rl_more;

	@Override
	public void recycle() {
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.fragment_topic_head);
		iv_topic = (ImageView) view.findViewById(R.id.iv_topic);
		tv_topic = (TextView) view.findViewById(R.id.tv_topic);
		tv_more = (TextView) view.findViewById(R.id.tv_more);
		Resources resources = UIUtils.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		ViewGroup.LayoutParams topicParams = iv_topic.getLayoutParams();
		topicParams.width = widthPixels;
		// The banner keeps a 75:28 width-to-height ratio, and multiplying before dividing keeps
		// precision: a 1080-pixel screen gives 1080*28/75 = 403 pixels high.
		topicParams.height = widthPixels*28/75;
		iv_topic.setLayoutParams(topicParams);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_title.setText(UIUtils.getString(R.string.aty_status_topic_abstract));
		tv_title.setLines(2);
		rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
		iv_more = (ImageView) view.findViewById(R.id.iv_more);
		rl_more.setOnClickListener(this);
		return view;
	}
	

	@Override
	public void refreshView() {
		SeminarTopicInfo data = this.getData();
		String preImgThumbAddr = data.getPreImg();
		if(preImgThumbAddr != null){
			// Collapses each doubled backslash in the address into one before loading. A null
			// address skips loading and leaves the previous image in place.
			preImgThumbAddr = preImgThumbAddr.replace("\\\\", "\\");
			ImageUtils.display(iv_topic, preImgThumbAddr);
		}
		// Resets the toggle to its folded state on every bind, so a rebind never inherits an
		// expanded description.
		iv_more.setSelected(false);
		tv_more.setText("查看更多介绍");
		tv_topic.setMaxLines(3);
		tv_topic.setText(data.getDescription());
		tv_title.setText(data.getTitle());
		
		// Waits 500 ms because the text layout may not exist until the view is measured. The row
		// shows only when the last line of the three-line text reports ellipsized characters, and
		// it is hidden otherwise, including when no layout exists yet.
		tv_topic.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Boolean flag = false;
				Layout layout = tv_topic.getLayout();
				if(layout != null){
					int lines = layout.getLineCount();
					if(lines > 0){
						if(layout.getEllipsisCount(lines-1) > 0){
							flag = true;
							rl_more.setVisibility(View.VISIBLE);
						}
					}
				}
				if(flag){
					rl_more.setVisibility(View.VISIBLE);
				}else {
					rl_more.setVisibility(View.GONE);
				}
			}
		}, 500);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.rl_more:
			// The arrow's selected state doubles as the expanded flag: selected allows up to 100
			// lines with the collapse label, and unselected returns to three lines.
			iv_more.setSelected(!iv_more.isSelected());
			boolean isSelected = iv_more.isSelected();
			if(isSelected){
				tv_topic.setMaxLines(100);
				tv_more.setText("收起介绍");
			}else {
				tv_topic.setMaxLines(3);
				tv_more.setText("查看更多介绍");
			}
			break;
		}
	}

	public void setCount(int count) {
		SeminarTopicInfo topicInfo = this.getData();
		int topicType = topicInfo.getTopicType();
		// Type 0 labels the count as activities, and every other type labels it as lesson hours.
		if(topicType == 0){
			tv_count.setText("包含活动（"+count+"个）");
		}else {
			tv_count.setText("包含课时（"+count+"课时）");
		}
	}
	
	
	
}

/*
 * Edits one published-work entry of a resume. initView inflates the form and registers this holder
 * as the text-change listener of each ResumeCombineLayout. refreshView copies a UserPublish into
 * the fields and snapshots their contents. Publication time is picked from a bottom dialog of
 * year, month and day wheels rather than typed. getParams checks the required fields, and
 * onEditTxtChangeListener combines its result with hasChange to color the external operate button,
 * so setTv_bar_operate must be called before refreshView or any text change reaches that method.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加作品
 */
public class AddPublishHolder extends BaseHolder<UserPublish> implements ResumeCombineLayout.ResumeEditTxtChangeListener {
	/**
	 * Created by showDialog and set back to null by the cancel handler, so each call to
	 * showWorkDialog builds a fresh dialog.
	 */
	private AlertDialog dialog;
	/**
	 * Year, month and day wheels, in that order, as filled in showDialog.
	 */
	private WheelView w1, w2,w3;
	private View tv_wheel_cancel,tv_wheel_commit;

	private ResumeCombineLayout cl_title, cl_publications, cl_publishtime, jointlyPeople, cl_link,cl_description;
	private EditText edit_title, edit_publications, edit_publishtime, edit_authors, edit_link,edit_description,et_more_content;
	private TextView tv_txt_left;
	private TextView tv_bar_operate;
	private Button bt_delete;//删除按键
	private final int STARTTIME=0, ENDTIME=1;
	/**
	 * Snapshot of the field contents taken in refreshView; hasChange compares the current contents
	 * against it.
	 */
	private String oldMessage="";//旧数据
	public void setTv_bar_operate(TextView tv_bar_operate) {
		this.tv_bar_operate = tv_bar_operate;
	}

	@Override
	protected View initView() {
		View root = UIUtils.inflate(R.layout.fragment_uc_resume_addpublish);
		cl_title = (ResumeCombineLayout) root.findViewById(R.id.cl_title);
		cl_publications = (ResumeCombineLayout) root.findViewById(R.id.cl_publications);
		cl_publishtime= (ResumeCombineLayout) root.findViewById(R.id.cl_publishtime);
		jointlyPeople= (ResumeCombineLayout) root.findViewById(R.id.cl_authors);
		cl_link= (ResumeCombineLayout) root.findViewById(R.id.cl_link);
		cl_description = (ResumeCombineLayout) root.findViewById(R.id.cl_description);
		edit_title=cl_title.getEdit();
		edit_publications=cl_publications.getEdit();
		edit_publishtime=cl_publishtime.getEdit();
		edit_authors=jointlyPeople.getEdit();
		edit_link=cl_link.getEdit();
		edit_description=cl_description.getEdit();
		// This edit only shows a fixed label and is made non-focusable; the real description text
		// lives in et_more_content, which is attached to the same layout.
		edit_description.setText("作品介绍");
		et_more_content = (EditText) root.findViewById(R.id.et_more_content);
		cl_description.addEditText(et_more_content);
		// Every layout calls back onEditTxtChangeListener, so any edit re-evaluates the operate
		// button color.
		cl_title.setResumeEditTxtChangeListener(this);
		cl_publications.setResumeEditTxtChangeListener(this);
		cl_publishtime.setResumeEditTxtChangeListener(this);
		jointlyPeople.setResumeEditTxtChangeListener(this);
		cl_link.setResumeEditTxtChangeListener(this);
		cl_description.setResumeEditTxtChangeListener(this);
		tv_txt_left = (TextView) root.findViewById(R.id.tv_txt_left);
		// Runs after the edits, et_more_content and tv_txt_left are found, because it attaches
		// listeners to them and writes to tv_txt_left.
		processInServiceTime();
		bt_delete = (Button) root.findViewById(R.id.bt_delete);
		// Used only in refreshView to turn the stored HTML description into plain text.
		ht=new HtmlTextView(BaseActivity.getForegroundActivity());

		return root;
	}

	//数据赋值到各输入框
	@Override
	public void refreshView() {
		UserPublish data = getData();
		edit_title.setText(data.getTitle());
		edit_publications.setText(data.getPublications());
		edit_publishtime.setText(data.getPublishTime());
		edit_authors.setText(data.getJointlyPeople());
		edit_link.setText(data.getLink());
		// The description may hold HTML: ht renders it, and its text with the markup removed then
		// replaces the raw value in the edit.
		et_more_content.setText(data.getDescription());
		ht.setHtml(data.getDescription(),new HtmlHttpImageGetter(ht));
		et_more_content.setText(ht.getText().toString());
		//获得当前内容，用于判断是否修改
		oldMessage=getOldMessage(edit_title,edit_publications,edit_publishtime,edit_authors,edit_link,et_more_content);
		// Right after the snapshot hasChange is false, so this starts the button in the grey
		// state.
		onEditTxtChangeListener();
	}

	private HtmlTextView ht;

	//出版时间点击选择，作品介绍字数统计
	private void processInServiceTime() {
		edit_description.setFocusable(false);
		// Non-focusable, so no keyboard opens; the value can only come from the wheel dialog.
		edit_publishtime.setFocusable(false);
		edit_publishtime.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The field's hint doubles as the dialog title.
				showWorkDialog(edit_publishtime.getHint().toString());
			}
		});

		et_more_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String cur_content = et_more_content.getText().toString();
				// Shows a count such as "15/2000"; the 2000 is only displayed here and no limit is
				// applied.
				tv_txt_left.setText(cur_content.length()+"/2000");
				if (StringUtils.isEmpty(cur_content)){
					tv_txt_left.setTextColor(Color.parseColor("#666666"));
				}else {
					tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
				}
			}
		});
	}

	/**
	 * 出版时间选择
	 */
	public void showWorkDialog(String title){
		// The title icon stays highlighted while the dialog is open; commit and cancel both clear
		// it.
		cl_publishtime.setIvTitleFocus(true);
		View view=showDialog();
		// When the year or month changes, the day list is rebuilt for that month and year so its
		// length fits. The "年" and "月" suffixes are stripped so that Integer.valueOf can parse the
		// numbers.
		w1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				String year = ((String)w1.getSelectionItem()).replace("年", "");
				String month = ((String)w2.getSelectionItem()).replace("月", "");
				w3.setWheelData(DateUtils.getDayList(Integer.valueOf(month), Integer.valueOf(year)));
			}
		});
		w2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				String year = ((String)w1.getSelectionItem()).replace("年", "");
				String month = ((String)w2.getSelectionItem()).replace("月", "");
				w3.setWheelData(DateUtils.getDayList(Integer.valueOf(month), Integer.valueOf(year)));
			}
		});
		TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_wheel_commit=view.findViewById(R.id.tv_right);
		tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				cl_publishtime.setIvTitleFocus(false);
				// Builds "yyyy.MM.dd": for example "2017年", "3月" and "5日" become "2017.", "3." and
				// "5". The month "3." has length 2 and gets padded to "03.", and the day to "05",
				// giving "2017.03.05". A month like "12." has length 3 and is left as is.
				String year =((String) w1.getSelectionItem()).replace("年",".");
						String month=((String) w2.getSelectionItem()).replace("月",".");
						String day=((String) w3.getSelectionItem()).replace("日","");
				if (month.length()==2){
					month ="0"+month;
				}
				if (day.length()==1){
					day="0"+day;
				}
				String content=year+month+day;
				edit_publishtime.setText(content);
				// Reuses the cancel handler to close the dialog and detach both listeners.
				tv_wheel_cancel.performClick();
			}
		});
		tv_wheel_cancel=view.findViewById(R.id.tv_left);
		tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				cl_publishtime.setIvTitleFocus(false);
				dialog.cancel();
				// Detaching the listeners and dropping the dialog leaves nothing from this dialog
				// reused by the next call.
				tv_wheel_commit.setOnClickListener(null);
				tv_wheel_cancel.setOnClickListener(null);
				dialog=null;
			}
		});
	}

	private View showDialog() {
		View view= UIUtils.inflate(R.layout.alert_select_date_timepick_layout);
		w1 = (WheelView)view.findViewById(R.id.main_wheelview_left);
		w1.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
		w1.setSkin(WheelView.Skin.Holo); // Holo皮肤
		w1.setWheelData(DateUtils.getWorkYearList(60,""));  // 数据集合
		w1.setWheelSize(5);

		w2 = (WheelView)view.findViewById(R.id.main_wheelview_middle);
		w2.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
		w2.setSkin(WheelView.Skin.Holo); // Holo皮肤
		w2.setWheelData(DateUtils.getMonthList());  // 数据集合
		w2.setWheelSize(5);

		w3 = (WheelView)view.findViewById(R.id.main_wheelview_right);
		w3.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
		w3.setSkin(WheelView.Skin.Holo); // Holo皮肤
		// Days start as the list for January 2017, until a year or month selection rebuilds them.
		w3.setWheelData(DateUtils.getDayList(1,2017));  // 数据集合
		w3.setWheelSize(5);
		WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
		style.selectedTextSize=20;
		style.textSize=16;
		style.holoBorderColor=UIUtils.getColor(R.color.colorWheelDiliver);
		w1.setStyle(style);w2.setStyle(style);w3.setStyle(style);
		// The cancel handler calls dialog.cancel(), so this assignment must happen before either
		// button can be clicked.
		dialog= AlertDialogUtils.alertBottomOut(view);
		return view;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
	}
	// 获取内容
	public Map<String,Object> getParams(){
		// The map holds either only "error", carrying the first missing field in the order title,
		// publications, authors, publish time, or all six values. Link and description are
		// optional and may be empty strings.
		Map<String,Object> map=new HashMap<String,Object>();
		//1.获取所有的数据
		String title=edit_title.getText().toString();
		String publications=edit_publications.getText().toString();
		String authors=edit_authors.getText().toString();
		String publishtime=edit_publishtime.getText().toString();
		String link=edit_link.getText().toString();
		String description=et_more_content.getText().toString();
		//2.数据赋值到map中
		if (StringUtils.isEmpty(title)) {
			map.put("error","请输入作品名称");
		}else if (StringUtils.isEmpty(publications)) {
			map.put("error","请输入出版刊物/出版社");
		}else if (StringUtils.isEmpty(authors)) {
			map.put("error","请输入发表人");
		}else if (StringUtils.isEmpty(publishtime)) {
			map.put("error","请输入出版时间");
		}else {
			map.put("title",title);
			map.put("publications", publications);
			map.put("jointlyPeople", authors);
			map.put("link", link);
			map.put("publishTime", publishtime);
			map.put("description", description);
		}
		return map;
	}

	/**
	 * 设置删除按键可见性
	 *
	 * @param visiable 可见性
	 */
	public void setDeleteBtVisiable(int visiable) {
		// Expects a View visibility constant such as View.VISIBLE or View.GONE.
		bt_delete.setVisibility(visiable);
	}

	public void setBtListener(View.OnClickListener listener) {
		bt_delete.setOnClickListener(listener);
	}

	public boolean hasChange() {
		// Builds the same kind of string as the snapshot from the same six fields, so any
		// differing field shows up as a change.
		String curMessage=getOldMessage(edit_title,edit_publications,edit_publishtime,edit_authors,edit_link,et_more_content);
		if (!oldMessage.equals(curMessage)){
			return true;
		}else {
			return false;
		}
	}
	@Override
	public void onEditTxtChangeListener() {
		Map<String, Object> params = getParams();
		String error= (String) params.get("error");
		// The button is highlighted only when all required fields are filled and something differs
		// from the snapshot; otherwise it turns grey.
		if (StringUtils.isEmpty(error)&&hasChange()) {
			tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
		} else {
			tv_bar_operate.setTextColor(Color.parseColor("#666666"));
		}
	}
}

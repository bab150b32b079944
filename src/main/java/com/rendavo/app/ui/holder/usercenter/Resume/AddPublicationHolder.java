/*
 * Backs an edit form for one patent entry on a resume, holding a UserPublication. initView
 * inflates the layout, registers this holder as the change listener of the eight
 * ResumeCombineLayout rows and turns the status and date rows into tap targets. refreshView then
 * fills the fields from the data and records a snapshot of their text. Status and date are chosen
 * in bottom wheel dialogs; each time one opens it overwrites the shared dialog, wheel and button
 * fields. getParams validates the required fields and builds the request map, and
 * onEditTxtChangeListener uses it with hasChange to colour the host's operate button, which must
 * be supplied through setTv_bar_operate before refreshView runs.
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
import com.rendavo.app.bean.resume.UserPublication;
import com.rendavo.app.manager.ConfigEnum;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPublicationHolder extends BaseHolder<UserPublication> implements ResumeCombineLayout.ResumeEditTxtChangeListener {

    private ResumeCombineLayout cl_title, cl_city, cl_status, cl_pattentno, cl_publishtime, cl_authors, cl_link, cl_description;

    private Button bt_delete;
    /**
     * The three date wheels are replaced each time the date dialog opens, and wheelview each time
     * the status dialog opens; the click listeners read whichever instances were assigned last.
     */
    private WheelView wheelviewleft, wheelviewmiddle, wheelviewright, wheelview;
    /**
     * Both buttons are reassigned by each picker; the commit handler closes the dialog by calling
     * performClick on the cancel button, which cancels the dialog and detaches both listeners.
     */
    private View tv_wheel_commit;
    private View tv_wheel_cancel;

    private EditText edit_title;
    private EditText edit_city;
    private EditText edit_status;
    private EditText edit_pattentno;
    private EditText edit_publishtime;
    private EditText edit_authors;
    private EditText edit_link;
    private EditText edit_description;
    /**
     * Set by both showDialog overloads and set back to null when a picker is cancelled.
     */
    private AlertDialog dialog;
    /**
     * Holds the description text that getParams sends; edit_description only shows a fixed label
     * and is not focusable.
     */
    private EditText et_more_content;
    private TextView tv_txt_left;

    /**
     * Owned by the host screen and left null until setTv_bar_operate is called, yet
     * onEditTxtChangeListener writes to it without a check.
     */
    private TextView tv_bar_operate;

    private final int STARTTIME = 0;
    private final int ENDTIME = 1;

    /**
     * Snapshot of the field texts taken at the end of refreshView; hasChange compares a fresh
     * snapshot against it. Before the first refreshView it stays empty.
     */
    private String oldMessage = "";
    private HtmlTextView htmlTextView;

    public AddPublicationHolder() {
    }

    public void setTv_bar_operate(TextView tv_bar_operate) {
        this.tv_bar_operate = tv_bar_operate;
    }

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_uc_resume_addpublication);
        cl_title = (ResumeCombineLayout) contentView.findViewById(R.id.cl_title);
        cl_city = (ResumeCombineLayout) contentView.findViewById(R.id.cl_city);
        cl_status = (ResumeCombineLayout) contentView.findViewById(R.id.cl_status);
        cl_pattentno = (ResumeCombineLayout) contentView.findViewById(R.id.cl_pattentno);
        cl_publishtime = (ResumeCombineLayout) contentView.findViewById(R.id.cl_publishtime);
        cl_authors = (ResumeCombineLayout) contentView.findViewById(R.id.cl_authors);
        cl_link = (ResumeCombineLayout) contentView.findViewById(R.id.cl_link);
        cl_description = (ResumeCombineLayout) contentView.findViewById(R.id.cl_description);

        edit_title = cl_title.getEdit();
        edit_city = cl_city.getEdit();
        edit_status = cl_status.getEdit();
        edit_pattentno = cl_pattentno.getEdit();
        edit_publishtime = cl_publishtime.getEdit();
        edit_authors = cl_authors.getEdit();
        edit_link = cl_link.getEdit();
        edit_description = cl_description.getEdit();
        // A fixed label; the real description is typed into et_more_content, which is attached to
        // the same row through addEditText.
        edit_description.setText("专利介绍");
        et_more_content = (EditText) contentView.findViewById(R.id.et_more_content);
        cl_description.addEditText(et_more_content);
        // Each row reports its edits back to onEditTxtChangeListener, which recolours the operate
        // button.
        cl_title.setResumeEditTxtChangeListener(this);
        cl_city.setResumeEditTxtChangeListener(this);
        cl_status.setResumeEditTxtChangeListener(this);
        cl_pattentno.setResumeEditTxtChangeListener(this);
        cl_publishtime.setResumeEditTxtChangeListener(this);
        cl_authors.setResumeEditTxtChangeListener(this);
        cl_link.setResumeEditTxtChangeListener(this);
        cl_description.setResumeEditTxtChangeListener(this);
        tv_txt_left = (TextView) contentView.findViewById(R.id.tv_txt_left);
        // The starting counter matches the empty description; the TextWatcher set up in
        // processInServiceTime keeps it current.
        tv_txt_left.setText("0/2000");
        processInServiceTime();
        bt_delete = (Button) contentView.findViewById(R.id.bt_delete);

        // Used in refreshView only to render the stored description as text; it is not added to
        // the layout here.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return contentView;
    }

    @Override
    public void refreshView() {
        // getData must return non-null here, since its getters are called directly.
        UserPublication data = getData();
        edit_title.setText(data.getTitle());
        edit_city.setText(data.getPatentOfficeLocation());
        int publishStatus = data.getPublishStatus();
        // Only codes 0 and 1 have labels; any other code leaves whatever text the status field
        // already held.
        if (publishStatus == 0) {
            edit_status.setText("已颁布");
        } else {
            if (publishStatus == 1) {
                edit_status.setText("审核中");
            }
        }

        edit_pattentno.setText(data.getPatentNo());
        edit_publishtime.setText(data.getPublishTime());
        edit_authors.setText(data.getAuthors());
        edit_link.setText(data.getLink());
        // The raw description is set first, then replaced below by the text HtmlTextView renders
        // from it.
        et_more_content.setText(data.getDescription());
        htmlTextView.setHtml(data.getDescription(), new HtmlHttpImageGetter(htmlTextView));
        et_more_content.setText(htmlTextView.getText().toString());
        // Taken after every setText call so the snapshot reflects the loaded data; hasChange
        // therefore stays false until the user edits something.
        oldMessage = getOldMessage(edit_title, edit_city, edit_status, edit_pattentno, edit_publishtime, edit_authors, edit_link, et_more_content);
        // Colours the operate button for the freshly loaded state; with complete data and no edits
        // it turns grey because hasChange is false.
        onEditTxtChangeListener();
    }

    private void processInServiceTime() {
        // Making these rows non-focusable keeps the soft keyboard away, so a tap reaches the click
        // listeners below and status and date can only come from the pickers.
        edit_description.setFocusable(false);
        edit_publishtime.setFocusable(false);
        edit_status.setFocusable(false);

        edit_publishtime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // The date row's hint doubles as the dialog title.
                showWorkDialog(edit_publishtime.getHint().toString());

            }
        });
        edit_status.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                showPublishStatusDialog();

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
                // For example, 35 typed characters show "35/2000"; the counter is grey when the
                // text is empty and the primary colour otherwise.
                tv_txt_left.setText(cur_content.length() + "/2000");
                if (StringUtils.isEmpty(cur_content)) {
                    tv_txt_left.setTextColor(Color.parseColor("#666666"));
                } else {
                    tv_txt_left.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                }
            }
        });
    }

    public void showWorkDialog(String title) {
        View view = showDialog();
        // Highlights the row title while the picker is open; both the commit and the cancel path
        // clear it again.
        cl_publishtime.setIvTitleFocus(true);

        // Changing the year rebuilds the day wheel from DateUtils.getDayList, so the day range
        // follows the chosen month and year; the labels must parse as integers once their suffix
        // is removed.
        wheelviewleft.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                String year = ((String) wheelviewleft.getSelectionItem()).replace("年", "");
                String month = ((String) wheelviewmiddle.getSelectionItem()).replace("月", "");
                wheelviewright.setWheelData(DateUtils.getDayList(Integer.valueOf(month), Integer.valueOf(year)));
            }
        });
        // Same rebuild for a month change, reading the current year from the left wheel.
        wheelviewmiddle.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                String year = ((String) wheelviewleft.getSelectionItem()).replace("年", "");
                String month = ((String) wheelviewmiddle.getSelectionItem()).replace("月", "");
                wheelviewright.setWheelData(DateUtils.getDayList(Integer.valueOf(month), Integer.valueOf(year)));
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                cl_publishtime.setIvTitleFocus(false);
                // Here the suffixes are replaced by dots rather than removed, so the year and
                // month pieces already carry their separators.
                String year = ((String) wheelviewleft.getSelectionItem()).replace("年", ".");
                String month = ((String) wheelviewmiddle.getSelectionItem()).replace("月", ".");
                String day = ((String) wheelviewright.getSelectionItem()).replace("日", "");

                // pad to the "yyyy.MM.dd" form
                if (month.length() == 2) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }
                // For example, year "2017年", month "3月" and day "5日" become "2017.", "3." padded
                // to "03." and "5" padded to "05", giving "2017.03.05"; a two-digit month such as
                // "12." has length 3 and is left alone.
                String content = year + month + day;
                edit_publishtime.setText(content);

                // Reuses the cancel handler to close the dialog and detach both listeners.
                tv_wheel_cancel.performClick();
            }
        });
        // Assigned after the commit listener is created but before the user can click, so the
        // commit handler finds this button.
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // dialog is set to null only after it is cancelled and both listeners are removed.
                dialog.cancel();
                cl_publishtime.setIvTitleFocus(false);
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
    }

    public void showPublishStatusDialog() {
        // Wheel entries come from ConfigEnum.PublishStatus.getArray, so at commit the wheel
        // position maps back to a name through getName.
        View view = showDialog(Arrays.asList(ConfigEnum.PublishStatus.getArray()));
        cl_status.setIvTitleFocus(true);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("专利状态");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                cl_status.setIvTitleFocus(false);
                int currentPosition = wheelview.getCurrentPosition();
                edit_status.setText(ConfigEnum.PublishStatus.getName(currentPosition));

                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                cl_status.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * Builds a single-wheel bottom dialog over the given list, showing five rows with larger
     * selected text; used by the status picker.
     */
    private View showDialog(List list) {
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelview.setSkin(WheelView.Skin.Holo);
        wheelview.setWheelData(list);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        // Stored in the shared field so the cancel handler can close it.
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }


    /**
     * Builds the three-wheel date dialog: years from DateUtils.getWorkYearList(60, ""), months
     * from getMonthList and a starting day list for month 1 of 2017, which the year and month
     * listeners replace once a selection changes.
     */
    private View showDialog() {
        View view = UIUtils.inflate(R.layout.alert_select_date_timepick_layout);
        wheelviewleft = (WheelView) view.findViewById(R.id.main_wheelview_left);
        wheelviewleft.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewleft.setSkin(WheelView.Skin.Holo);
        wheelviewleft.setWheelData(DateUtils.getWorkYearList(60, ""));
        wheelviewleft.setWheelSize(5);

        wheelviewmiddle = (WheelView) view.findViewById(R.id.main_wheelview_middle);
        wheelviewmiddle.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewmiddle.setSkin(WheelView.Skin.Holo);
        wheelviewmiddle.setWheelData(DateUtils.getMonthList());
        wheelviewmiddle.setWheelSize(5);

        wheelviewright = (WheelView) view.findViewById(R.id.main_wheelview_right);
        wheelviewright.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelviewright.setSkin(WheelView.Skin.Holo);
        wheelviewright.setWheelData(DateUtils.getDayList(1, 2017));
        wheelviewright.setWheelSize(5);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelviewleft.setStyle(style);
        wheelviewmiddle.setStyle(style);
        wheelviewright.setStyle(style);
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    /**
     * Checks the required fields in a fixed order: title, office location, authors, status,
     * publish time. Only the first empty one produces an "error" entry, and then no other keys are
     * set. Patent number, link and description are optional and may go out as empty strings. On
     * success the status label is turned back into its numeric code with
     * ConfigEnum.PublishStatus.getIndex, and the map has no "error" key.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        String title = edit_title.getText().toString();
        String city = edit_city.getText().toString();
        String authors = edit_authors.getText().toString();
        String status = edit_status.getText().toString();
        String publishtime = edit_publishtime.getText().toString();
        String pattentno = edit_pattentno.getText().toString();
        String link = edit_link.getText().toString();
        // Read from et_more_content, not from edit_description, which only holds the row label.
        String description = et_more_content.getText().toString();
        if (StringUtils.isEmpty(title)) {
            map.put("error", "请输入专利名称");
        } else {
            if (StringUtils.isEmpty(city)) {
                map.put("error", "请输入专利局所在地");
            } else {
                if (StringUtils.isEmpty(authors)) {
                    map.put("error", "请输入联合发明人");
                } else {
                    if (StringUtils.isEmpty(status)) {
                        map.put("error", "请选择专利状态");
                    } else {
                            if (StringUtils.isEmpty(publishtime)) {
                                map.put("error", "请输入申请日期");
                            } else {

                                map.put("title", title);
                                map.put("patentOfficeLocation", city);
                                map.put("publishStatus", ConfigEnum.PublishStatus.getIndex(status));
                                map.put("patentNo", pattentno);
                                map.put("authors", authors);
                                map.put("link", link);
                                map.put("publishTime", publishtime);
                                map.put("description", description);


                            }

                    }

                }
            }
        }
        return map;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setDeleteBtVisiable(int visiable) {
        bt_delete.setVisibility(visiable);
    }

    public void setBtListener(View.OnClickListener listener) {
        bt_delete.setOnClickListener(listener);
    }

    /**
     * Builds the snapshot from the same eight fields in the same order as refreshView, so the two
     * strings are comparable; returns true when any field differs from the loaded values.
     */
    public boolean hasChange() {
        String curMessage = getOldMessage(edit_title, edit_city, edit_status, edit_pattentno, edit_publishtime, edit_authors, edit_link, et_more_content);
        return !oldMessage.equals(curMessage);
    }

    @Override
    public void onEditTxtChangeListener() {
        // Runs the full validation only to learn whether an error exists; the built map is then
        // discarded.
        Map<String, Object> params = getParams();
        String error = (String) params.get("error");
        // Grey when a required field is empty or nothing has changed since refreshView; for
        // example, clearing the title yields an error and greys the button even though hasChange
        // is true.
        if (!StringUtils.isEmpty(error) || !hasChange()) {
            tv_bar_operate.setTextColor(Color.parseColor("#666666"));
        } else {
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));

        }
    }
}

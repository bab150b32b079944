/*
 * Provides the basic-information section of the résumé editor as a holder bound to a TUser, with
 * two modes: campus recruiting (1) and social recruiting (2). initView wires the sixteen
 * ResumeCombineLayout rows and their inner EditTexts, and refreshView fills them from the user and
 * records a text snapshot. Selection rows are made non-typable and open a bottom wheel dialog that
 * shares the wheelview, dialog and button fields with its commit and cancel handlers. getParams
 * validates the visible mode and builds the request map. onEditTxtChangeListener recolours the
 * external toolbar action when the form is both valid and changed.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Edit;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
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

public class BasicInfoEditHolder extends BaseHolder<TUser> implements View.OnClickListener,
        ResumeCombineLayout.ResumeEditTxtChangeListener {

    /**
     * Inner EditTexts of the rows, taken from each ResumeCombineLayout in initView; every other
     * method reads and writes the form through these fields.
     */
    private EditText edit_name;
    private EditText edit_sex;
    private EditText edit_birthdayyear;
    private EditText edit_city;
    private EditText edit_work_year;
    private EditText edit_company;
    private EditText edit_job;
    private EditText edit_education;


    private EditText edit_mobilephone;
    private EditText edit_contactemail;

    private EditText edit_school;
    private EditText edit_major;
    private EditText edit_cur_education;
    private EditText edit_graduationyear;

    /**
     * Row containers; their visibility is what switches the form between the campus and social
     * layouts.
     */
    private ResumeCombineLayout cl_name;
    private ResumeCombineLayout cl_sex;
    private ResumeCombineLayout cl_birthdayyear;
    private ResumeCombineLayout cl_work_year;
    private ResumeCombineLayout cl_education;
    private ResumeCombineLayout cl_research_direction;
    private ResumeCombineLayout cl_company;
    private ResumeCombineLayout cl_job;
    private ResumeCombineLayout cl_english_level;
    private ResumeCombineLayout cl_city;
    private ResumeCombineLayout cl_mobilephone;
    private ResumeCombineLayout cl_contactemail;
    private ResumeCombineLayout cl_school;
    private ResumeCombineLayout cl_major;
    private ResumeCombineLayout cl_cur_education;
    private ResumeCombineLayout cl_graduationyear;

    private EditText edit_research_direction;
    private EditText edit_english_level;

    /**
     * State of the one wheel dialog currently open; each show*Dialog call overwrites these fields,
     * and its commit and cancel listeners read them back later, so only one dialog can be handled
     * at a time.
     */
    private AlertDialog dialog;
    private WheelView wheelview;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    /**
     * Education labels loaded from resources in initView, shown by the education wheel; the
     * validators map the chosen label back to a code with UserDegree.getIndex.
     */
    private String[] educationItems;
    private WheelView wheelviewleft;
    private WheelView wheelviewright;
    /**
     * Snapshot string taken at the end of refreshView; hasChange compares against it, so it stays
     * empty until data is bound.
     */
    private String oldMessage = "";
    /**
     * Cached English level codes, set from the user in refreshView or from setEnglishLevel; 0
     * means that level is unset.
     */
    private int englishListenLevel;
    private int englishReadLevel;
    /**
     * Toolbar action recoloured by onEditTxtChangeListener; it must be set through
     * setTv_bar_operate before refreshView runs or any row reports a change, because that method
     * dereferences it without a null check.
     */
    private TextView tv_bar_operate;
    /**
     * Current mode: 1 selects ValidateSchool in getParams, and any other value, including the
     * initial 0, selects ValidateSocity.
     */
    private int recruit_status;

    public void setTv_bar_operate(TextView tv_bar_operate) {
        this.tv_bar_operate = tv_bar_operate;
    }

    @Override
    protected View initView() {
        // Rows are looked up first, because the edits below come from getEdit on these rows and
        // processInServiceTime needs the edits already assigned.
        View contentView = UIUtils.inflate(R.layout.fragment_resume_basic_edit);
        cl_name = (ResumeCombineLayout) contentView.findViewById(R.id.cl_name);
        cl_sex = (ResumeCombineLayout) contentView.findViewById(R.id.cl_sex);
        cl_birthdayyear = (ResumeCombineLayout) contentView.findViewById(R.id.cl_birthdayyear);
        cl_work_year = (ResumeCombineLayout) contentView.findViewById(R.id.cl_work_year);
        cl_education = (ResumeCombineLayout) contentView.findViewById(R.id.cl_education);
        cl_research_direction = (ResumeCombineLayout) contentView.findViewById(R.id.cl_research_direction);
        cl_company = (ResumeCombineLayout) contentView.findViewById(R.id.cl_company);
        cl_job = (ResumeCombineLayout) contentView.findViewById(R.id.cl_job);
        cl_english_level = (ResumeCombineLayout) contentView.findViewById(R.id.cl_english_level);
        cl_city = (ResumeCombineLayout) contentView.findViewById(R.id.cl_city);
        cl_mobilephone = (ResumeCombineLayout) contentView.findViewById(R.id.cl_mobilephone);
        cl_contactemail = (ResumeCombineLayout) contentView.findViewById(R.id.cl_contactemail);

        cl_school = (ResumeCombineLayout) contentView.findViewById(R.id.cl_school);
        cl_major = (ResumeCombineLayout) contentView.findViewById(R.id.cl_major);
        cl_cur_education = (ResumeCombineLayout) contentView.findViewById(R.id.cl_cur_education);
        cl_graduationyear = (ResumeCombineLayout) contentView.findViewById(R.id.cl_graduationyear);

        // Every row reports text changes back to onEditTxtChangeListener, so the toolbar colour
        // follows every edit.
        cl_name.setResumeEditTxtChangeListener(this);
        cl_sex.setResumeEditTxtChangeListener(this);
        cl_birthdayyear.setResumeEditTxtChangeListener(this);
        cl_work_year.setResumeEditTxtChangeListener(this);
        cl_education.setResumeEditTxtChangeListener(this);
        cl_research_direction.setResumeEditTxtChangeListener(this);
        cl_company.setResumeEditTxtChangeListener(this);
        cl_job.setResumeEditTxtChangeListener(this);
        cl_english_level.setResumeEditTxtChangeListener(this);
        cl_city.setResumeEditTxtChangeListener(this);
        cl_mobilephone.setResumeEditTxtChangeListener(this);
        cl_contactemail.setResumeEditTxtChangeListener(this);
        cl_school.setResumeEditTxtChangeListener(this);
        cl_major.setResumeEditTxtChangeListener(this);
        cl_cur_education.setResumeEditTxtChangeListener(this);
        cl_graduationyear.setResumeEditTxtChangeListener(this);

        edit_name = cl_name.getEdit();
        edit_sex = cl_sex.getEdit();
        edit_birthdayyear = cl_birthdayyear.getEdit();
        edit_work_year = cl_work_year.getEdit();
        edit_company = cl_company.getEdit();
        edit_job = cl_job.getEdit();

        edit_school = cl_school.getEdit();
        edit_major = cl_major.getEdit();
        edit_cur_education = cl_cur_education.getEdit();
        edit_graduationyear = cl_graduationyear.getEdit();

        edit_city = cl_city.getEdit();
        edit_education = cl_education.getEdit();
        edit_research_direction = cl_research_direction.getEdit();
        edit_english_level = cl_english_level.getEdit();

        edit_mobilephone = cl_mobilephone.getEdit();
        edit_contactemail = cl_contactemail.getEdit();

        // Must run after the edits are assigned above, since it sets focusability, tags and
        // listeners on them.
        processInServiceTime();

        educationItems = UIUtils.getStringArray(R.array.educationItems);
        return contentView;
    }

    /**
     * Turns the picker-driven fields into click targets. Setting focusable to false stops the
     * keyboard from opening, and the string tag is what onClick switches on. English level and
     * city get a tag but no listener from this holder; their clicks come only from
     * setOnClickListener.
     */
    private void processInServiceTime() {
        edit_sex.setFocusable(false);
        edit_birthdayyear.setFocusable(false);
        edit_education.setFocusable(false);
        edit_english_level.setFocusable(false);

        edit_work_year.setFocusable(false);
        edit_city.setFocusable(false);
        edit_graduationyear.setFocusable(false);
        edit_cur_education.setFocusable(false);

        edit_sex.setTag("edit_sex");
        edit_birthdayyear.setTag("edit_birthdayyear");
        edit_education.setTag("edit_education");
        edit_english_level.setTag("edit_english_level");

        edit_work_year.setTag("edit_work_year");
        edit_city.setTag("edit_city");
        edit_graduationyear.setTag("edit_graduationyear");
        edit_cur_education.setTag("edit_cur_education");

        edit_sex.setOnClickListener(this);
        edit_birthdayyear.setOnClickListener(this);
        edit_education.setOnClickListener(this);

        edit_work_year.setOnClickListener(this);
        edit_graduationyear.setOnClickListener(this);
        edit_cur_education.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The click is only routed when the view id is et_search_content; the branch is then
        // chosen by the tag assigned in processInServiceTime. Both education tags open the same
        // dialog because eduDialogCommit writes both fields.
        switch (v.getId()) {
            case R.id.et_search_content:

                String tag = (String) v.getTag();
                switch (tag) {
                    case "edit_sex":
                        showSexDialog();
                        break;
                    case "edit_birthdayyear":
                        showBirthYearDialog();
                        break;
                    case "edit_education":
                    case "edit_cur_education":
                        showEducationDialog();
                        break;
                    case "edit_work_year":
                        showWorkDialog();
                        break;
                    case "edit_graduationyear":
                        ShowFinishYearDialog(UIUtils.getString(R.string.resume_addedu_graduationyear));
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void refreshView() {//刷新界面
        // Fills every field from the bound user, adjusts the visibility that depends on the data,
        // then takes the snapshot that hasChange compares against.
        TUser tUser = getData();
        edit_name.setText(tUser.getFullname());
        edit_sex.setText(ConfigEnum.Sex.getName(tUser.getSex()));
        int birthdayYear = tUser.getBirthdayYear();
        // A birth year of 0 means unset and leaves the field blank; otherwise, for example, 1990
        // is shown as "1990年", and ValidateCommon strips the 年 again.
        if (birthdayYear != 0) {
            edit_birthdayyear.setText(birthdayYear + "年");
        }
        Integer workingYear = tUser.getWorkingYear();
        // A null or non-positive working-year code leaves the field blank, which makes both
        // validators fail with the working-years message.
        if (workingYear != null && workingYear > 0) {
            edit_work_year.setText(ConfigEnum.UserWorkingYear.getName(workingYear));
        }
        edit_company.setText(tUser.getCurrentCompany());
        edit_job.setText(tUser.getCurrentJobTitle());

        edit_school.setText(tUser.getSchoolName());
        edit_major.setText(tUser.getProfession());

        String finshSchoolYear = tUser.getFinshSchoolYear();
        // The stored graduation year may or may not already end in 年; "2020" and "2020年" both
        // display as "2020年", and ValidateSchool removes the 年 before sending.
        if (!StringUtils.isEmpty(finshSchoolYear) && finshSchoolYear.endsWith("年")) {
            edit_graduationyear.setText(finshSchoolYear);
        } else if (!StringUtils.isEmpty(finshSchoolYear)) {
            edit_graduationyear.setText(finshSchoolYear + "年");
        }

        edit_city.setText(tUser.getCurrentCityName());
        // The city code travels as a view tag under R.id.city_id; ValidateSocity reads it back and
        // rejects the form when it is empty.
        edit_city.setTag(R.id.city_id, tUser.getCurrentZipCode());
        int education = tUser.getEducation();
        // The same degree is shown in both education rows, so whichever mode is visible reads an
        // identical value.
        if (education > 0) {
            edit_education.setText(ConfigEnum.UserDegree.getName(education));
            edit_cur_education.setText(ConfigEnum.UserDegree.getName(education));
        }

        // Degree codes above 2 reveal the research-direction row and fill it; eduDialogCommit
        // applies the same threshold when the degree is picked.
        if (education > 2) {
            cl_research_direction.setVisibility(View.VISIBLE);
            edit_research_direction.setText(tUser.getResearchDirection());
        } else {
            cl_research_direction.setVisibility(View.GONE);
        }
        englishListenLevel = tUser.getEnglishListenLevel();
        englishReadLevel = tUser.getEnglishReadLevel();

        // Only the branch where both levels are nonzero produces the joining comma. For example,
        // listen 3 with read 0 shows the listen name alone, and both validators then reject the
        // level because they require a comma.
        if (englishListenLevel != 0 && englishReadLevel != 0) {
            edit_english_level.setText(ConfigEnum.EnglishListenLevel.getName(englishListenLevel) + "," +
                    ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        } else if (englishListenLevel != 0 && englishReadLevel == 0) {
            edit_english_level.setText(ConfigEnum.EnglishListenLevel.getName(englishListenLevel));
        } else if (englishListenLevel == 0 && englishReadLevel != 0) {
            edit_english_level.setText(ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        }

        edit_contactemail.setText(tUser.getContactEmail());
        edit_mobilephone.setText(tUser.getMobile());


        if (education > 2) {
            cl_research_direction.setVisibility(View.VISIBLE);
        } else {
            cl_research_direction.setVisibility(View.GONE);
        }

        // The snapshot is taken after all text is filled, so the setText calls above do not count
        // as user changes. hasChange must pass the same sixteen edits in the same order.
        oldMessage = getOldMessage(edit_name, edit_sex, edit_birthdayyear,
                edit_work_year, edit_company, edit_job, edit_school, edit_major, edit_cur_education, edit_graduationyear,
                edit_city, edit_education, edit_research_direction
                , edit_english_level, edit_mobilephone, edit_contactemail);
        // Recomputes the toolbar colour right after binding; with no edits yet, hasChange is false
        // and the action shows the grey colour.
        onEditTxtChangeListener();

        int groupType = tUser.getGroupType();
        // The user's group type decides which set of rows is visible and which validator getParams
        // uses.
        setRecruitStatus(groupType);

    }

    /**
     * Stores the mode and toggles the rows. Case 1 hides education, company, job and city and
     * shows graduation year, school, major and current education, and case 2 does the reverse. Any
     * other value changes recruit_status but leaves visibility as it was.
     */
    public void setRecruitStatus(int recruitstatus) {
        recruit_status = recruitstatus;
        TUser tUser = getData();
        int education = tUser.getEducation();
        switch (recruitstatus) {
            case 1://校招
                cl_education.setVisibility(View.GONE);
                cl_company.setVisibility(View.GONE);
                cl_job.setVisibility(View.GONE);
                cl_city.setVisibility(View.GONE);

                cl_graduationyear.setVisibility(View.VISIBLE);
                cl_school.setVisibility(View.VISIBLE);
                cl_major.setVisibility(View.VISIBLE);
                cl_cur_education.setVisibility(View.VISIBLE);
                break;
            case 2://社招
                cl_education.setVisibility(View.VISIBLE);
                cl_company.setVisibility(View.VISIBLE);
                cl_job.setVisibility(View.VISIBLE);
                cl_city.setVisibility(View.VISIBLE);

                cl_graduationyear.setVisibility(View.GONE);
                cl_school.setVisibility(View.GONE);
                cl_major.setVisibility(View.GONE);
                cl_cur_education.setVisibility(View.GONE);

                break;

        }
    }

    //毕业年份
    public void ShowFinishYearDialog(String title) {
        // Fills the wheel with DateUtils.getNextYearList(4, ""); the chosen item is written to the
        // field as it is, with no 年 added here.
        List<String> arr = DateUtils.getNextYearList(4, "");

        View view = showDialog(arr);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is written before the cancel button is clicked, because that click
                // tears the dialog down and detaches both listeners.
                String str = wheelview.getSelectionItem() + "";
                edit_graduationyear.setText(str);
                tv_wheel_cancel.performClick();
            }
        });

        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared teardown for cancel and, through performClick, for commit. It closes the
                // dialog, drops both listeners so they stop holding this holder, and nulls the
                // dialog field.
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    public void showBirthYearDialog() {//对话框
        List<String> arr = DateUtils.getWorkYearList(60, "");
        View view = showDialog(arr);
        // The row's title is highlighted while the dialog is open, and both the commit and cancel
        // paths reset it to false.
        cl_birthdayyear.setIvTitleFocus(true);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_birthdayyear));

        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_birthdayyear.setIvTitleFocus(false);
                String str = wheelview.getSelectionItem() + "";
                edit_birthdayyear.setText(str);
                tv_wheel_cancel.performClick();
            }
        });

        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_birthdayyear.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    public void showWorkDialog() {//对话框
        cl_work_year.setIvTitleFocus(true);
        List<String> arr = Arrays.asList(ConfigEnum.UserWorkingYear.getArray());
        View view = showDialog(arr);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_workyear));

        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_work_year.setIvTitleFocus(false);
                edit_work_year.setText(wheelview.getSelectionItem() + "");
                // The label just written is mapped back to its working-year index; index 1
                // switches the form to campus mode, and every other index switches it to social
                // mode, so this choice can swap the visible rows.
                int workingYear = ConfigEnum.UserWorkingYear.getIndex(edit_work_year.getText().toString());

                if (workingYear == 1) {
                    setRecruitStatus(1);
                } else {
                    setRecruitStatus(2);
                }
                tv_wheel_cancel.performClick();
            }
        });

        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_work_year.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    public void showSexDialog() {

        cl_sex.setIvTitleFocus(true);
        String[] sexItems = ConfigEnum.Sex.getArray();
        List<String> arr = Arrays.asList(sexItems);
        View view = showDialog(arr);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_gender));

        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_sex.setIvTitleFocus(false);
                // Wheel positions are 0-based and sex codes are offset by one: position 0 gives
                // getName(1) and position 1 gives getName(2). ValidateCommon later turns the label
                // back into a code with getIndex.
                int currentPosition = wheelview.getCurrentPosition();
                edit_sex.setText(ConfigEnum.Sex.getName(currentPosition + 1));
                tv_wheel_cancel.performClick();
            }
        });

        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_sex.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    public void showEducationDialog() {//对话框
        // Both education rows are highlighted because only one of them is visible, depending on
        // the mode, and this dialog serves both.
        cl_education.setIvTitleFocus(true);
        cl_cur_education.setIvTitleFocus(true);
        View view = showDialog(creatEducationItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.resume_addedu_education));

        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl_education.setIvTitleFocus(false);
                cl_cur_education.setIvTitleFocus(false);
                eduDialogCommit();
            }
        });

        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_education.setIvTitleFocus(false);
                cl_cur_education.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * Writes the chosen degree label to both education fields, then applies the same rule as
     * refreshView: a UserDegree index above 2 shows the research-direction row and anything else
     * hides it. It ends by reusing the cancel handler for teardown.
     */
    private void eduDialogCommit() {
        String edu = (String) wheelview.getSelectionItem();
        edit_education.setText(edu);
        edit_cur_education.setText(edu);
        int index = ConfigEnum.UserDegree.getIndex(edu);
        if (index > 2) {
            cl_research_direction.setVisibility(View.VISIBLE);
        } else {
            cl_research_direction.setVisibility(View.GONE);
        }

        tv_wheel_cancel.performClick();
    }

    /**
     * 滚轮对话框
     */
    private View showDialog(List arr) {
        // Builds a fresh wheel from the layout each time and stores it in wheelview, which the
        // caller's commit listener reads. The wheel shows five rows, with text sized 20 for the
        // selected item and 16 for the others.
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelview.setSkin(WheelView.Skin.Holo);
        wheelview.setWheelData(arr);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        // The dialog is shown here and kept in the field so that the cancel handler can close it
        // later.
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    private List<String> creatEducationItems() {
        return Arrays.asList(educationItems);
    }

    /**
     * Lets the host handle the English-level and city fields, which this holder makes non-typable
     * but does not listen to. Whoever handles the city click has to set both the text and the
     * R.id.city_id tag, or ValidateSocity rejects it.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        edit_english_level.setOnClickListener(clickListener);
        edit_city.setOnClickListener(clickListener);
    }

    /**
     * 验证逻辑
     */
    public Map<String, Object> ValidateCommon(Boolean isShow) {

        // Checks the fields shared by both modes in a fixed order and returns null on the first
        // failure. A toast is shown only when isShow is true, and on success it returns a new map
        // that the mode validators extend.
        Map<String, Object> pairs = new HashMap<>();

        String fullname = edit_name.getText().toString();
        // An unrecognised or empty sex label yields index 0, which the check below treats as not
        // chosen.
        int sex = ConfigEnum.Sex.getIndex(edit_sex.getText().toString());
        // The 年 shown in the field is removed, so "1990年" is sent as "1990", and a blank field
        // stays empty and fails the check.
        String birthdayYear = edit_birthdayyear.getText().toString().replace("年", "");

        if (StringUtils.isEmpty(fullname)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入姓名");
            }
            return null;
        } else if (sex == 0) {
            if (isShow) {
                UIUtils.showToastSafe("请选择性别");
            }
            return null;
        } else if (StringUtils.isEmpty(birthdayYear)) {
            if (isShow) {
                UIUtils.showToastSafe("请选择出生年份");
            }
            return null;
        }
        pairs.put("fullname", fullname);
        pairs.put("sex", sex);
        pairs.put("birthdayYear", birthdayYear);

        return pairs;
    }

    /**
     * Social-mode validation: it starts from ValidateCommon's map, checks the work fields in order
     * and stops at the first empty one, then adds them together with groupType 2.
     */
    public Map<String, Object> ValidateSocity(Boolean isShow) {
        Map<String, Object> pairs = ValidateCommon(isShow);
        if (pairs == null) {
            return null;
        }

        int workingYear = ConfigEnum.UserWorkingYear.getIndex(edit_work_year.getText().toString());
        int education = ConfigEnum.UserDegree.getIndex(edit_education.getText().toString());
        String englishlevel = edit_english_level.getText().toString();
        String mobilephone = edit_mobilephone.getText().toString();
        String contactemail = edit_contactemail.getText().toString();
        String researchDirection = edit_research_direction.getText().toString();

        String company = edit_company.getText().toString();
        String job = edit_job.getText().toString();
        String city = edit_city.getText().toString();
        // The city name alone is not enough: an empty code tag fails with the same city message
        // even when a name is shown.
        String cityCode = (String) edit_city.getTag(R.id.city_id);

        if (workingYear == 0) {
            if (isShow) {
                UIUtils.showToastSafe("请选择工作年限");
            }

            return null;
        } else if (StringUtils.isEmpty(company)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入公司");
            }

            return null;
        } else if (StringUtils.isEmpty(job)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入职位");
            }

            return null;
        } else if (StringUtils.isEmpty(city)) {
            if (isShow) {
                UIUtils.showToastSafe("请选择当前居住城市");
            }

            return null;
        } else if (StringUtils.isEmpty(cityCode)) {
            if (isShow) {
                UIUtils.showToastSafe("请选择当前居住城市");
            }

            return null;
        } else if (education == 0) {
            if (isShow) {
                UIUtils.showToastSafe("请选择当前学历");
            }

            return null;
        } else if (StringUtils.isEmpty(englishlevel) || !englishlevel.contains(",")) {
            if (isShow) {
                UIUtils.showToastSafe("请选择英语水平");
            }

            return null;
        } else if (StringUtils.isEmpty(mobilephone)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入联系电话");
            }

            return null;
        } else if (StringUtils.isEmpty(contactemail)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入联系邮箱");
            }

            return null;
        }
        pairs.put("workingYear", workingYear);
        pairs.put("currentCompany", company);
        pairs.put("currentJobTitle", job);
        pairs.put("currentCityName", city);
        pairs.put("currentZipCode", cityCode);

        pairs.put("education", education);
        pairs.put("mobilePhone", mobilephone);
        pairs.put("contactEmail", contactemail);
        pairs.put("researchDirection", researchDirection);

        pairs.put("groupType", 2);

        return pairs;
    }

    /**
     * Updates the cached level codes from the host's map and rebuilds the level text with the same
     * rules as refreshView. A missing key unboxes null and throws, and the empty catch then keeps
     * the previous code; a non-Integer value fails the cast and is handled the same way. With
     * neither level set, the text is left unchanged.
     */
    public void setEnglishLevel(Map<String, Object> params) {
        TUser tUser = getData();
        try {
            englishListenLevel = (Integer) params.get("englishListenLevel");
        } catch (Exception e) {
        }
        try {
            englishReadLevel = (Integer) params.get("englishReadLevel");
        } catch (Exception e) {
        }


        if (englishListenLevel != 0 && englishReadLevel != 0) {
            edit_english_level.setText(ConfigEnum.EnglishListenLevel.getName(englishListenLevel) + "," +
                    ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        } else if (englishListenLevel != 0 && englishReadLevel == 0) {
            edit_english_level.setText(ConfigEnum.EnglishListenLevel.getName(englishListenLevel));
        } else if (englishListenLevel == 0 && englishReadLevel != 0) {
            edit_english_level.setText(ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        }
    }


    /**
     * 验证逻辑
     */
    public Map<String, Object> ValidateSchool(Boolean isShow) {
        // Campus-mode validation mirrors ValidateSocity, but it requires graduation year, school,
        // major and the current-education row instead of company, job and city, and it stamps
        // groupType 1.
        Map<String, Object> pairs = ValidateCommon(isShow);
        if (pairs == null) {
            return null;
        }

        // A working-year choice is still required in campus mode, even though the row that sets it
        // switches the mode.
        int workingYear = ConfigEnum.UserWorkingYear.getIndex(edit_work_year.getText().toString());

        String graduateYear = edit_graduationyear.getText().toString();
        String school = edit_school.getText().toString();
        String major = edit_major.getText().toString();
        int education = ConfigEnum.UserDegree.getIndex(edit_cur_education.getText().toString());
        String englishlevel = edit_english_level.getText().toString();
        String mobilephone = edit_mobilephone.getText().toString();
        String contactemail = edit_contactemail.getText().toString();
        String researchDirection = edit_research_direction.getText().toString();

        if (workingYear == 0) {
            if (isShow) {
                UIUtils.showToastSafe("请选择工作年限");
            }

            return null;
        } else if (StringUtils.isEmpty(graduateYear)) {
            if (isShow) {
                UIUtils.showToastSafe("请选择毕业年份");
            }

            return null;
        } else if (StringUtils.isEmpty(school)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入毕业院校");
            }

            return null;
        } else if (StringUtils.isEmpty(major)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入所学专业");
            }

            return null;
        } else if (education == 0) {
            if (isShow) {
                UIUtils.showToastSafe("请选择当前学历");
            }

            return null;
        } else if (StringUtils.isEmpty(englishlevel) || !englishlevel.contains(",")) {
            if (isShow) {
                UIUtils.showToastSafe("请选择英语水平");
            }

            return null;
        } else if (StringUtils.isEmpty(mobilephone)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入联系电话");
            }

            return null;
        } else if (StringUtils.isEmpty(contactemail)) {
            if (isShow) {
                UIUtils.showToastSafe("请输入联系邮箱");
            }

            return null;
        }

        pairs.put("workingYear", workingYear);
        // The graduation year is sent without 年, so "2020年" becomes "2020".
        pairs.put("finishSchoolYear", graduateYear.replace("年", ""));
        pairs.put("schoolName", school);
        pairs.put("profession", major);
        pairs.put("education", education);
        pairs.put("mobilePhone", mobilephone);
        pairs.put("contactEmail", contactemail);

        pairs.put("researchDirection", researchDirection);
        pairs.put("groupType", 1);

        return pairs;
    }


    /**
     * Picks the validator that matches the visible rows: recruit_status 1 uses the campus checks,
     * and every other value uses the social checks.
     */
    public Map<String,Object> getParams(Boolean isShow){
        return recruit_status==1?ValidateSchool(isShow):ValidateSocity(isShow);
    }

    @Override
    public void onEditTxtChangeListener() {
        // Validation runs silently (isShow false) on every text change, so typing never shows
        // toasts. The action is coloured primary only when the form is both complete for the
        // current mode and different from the snapshot, and grey otherwise.
        Map<String, Object> paras = getParams(false);
        if ((paras != null) && hasChange()) {
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        } else {
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.mooregray));
        }
    }

    public boolean hasChange() {
        // Builds the current string from the same sixteen edits, in the same order as the snapshot
        // in refreshView. Any difference in text, including editing a field and then restoring it,
        // is compared as plain string equality.
        String curMessage = getOldMessage(edit_name, edit_sex, edit_birthdayyear,
                edit_work_year, edit_company, edit_job, edit_school, edit_major, edit_cur_education, edit_graduationyear,
                edit_city, edit_education, edit_research_direction
                , edit_english_level, edit_mobilephone, edit_contactemail);
        return !oldMessage.equals(curMessage);
    }
}

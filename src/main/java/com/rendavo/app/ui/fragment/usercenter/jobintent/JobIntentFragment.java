/*
 * Lets the user view and edit their expected-job settings: city, job direction, industry chain
 * link, function, job level and yearly salary. Loading is one chain: the industry chain list loads
 * first, its success loads the function tree, and that success loads the saved job intention into
 * JobIntentInfoHolder. The user then picks values through wheel dialogs, a city picker activity
 * and a tiered tag dialog. Every change re-runs a silent validation that turns the save button on
 * or off. Saving sends the form to one of two endpoints, chosen by the user group type stored in
 * preferences, then refreshes the host and closes.
 */
package com.rendavo.app.ui.fragment.usercenter.jobintent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.FunctionInfo;
import com.rendavo.app.bean.resume.FunctionItemInfo;
import com.rendavo.app.bean.resume.IndustryChainInfo;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.industry.FunctionAllProtocol;
import com.rendavo.app.http.protocol.user.industry.IndustryChainProtocol;
import com.rendavo.app.http.protocol.user.resume.JobIntent.SchoolIntentModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.JobIntent.SchoolJobIntentionProtocol;
import com.rendavo.app.http.protocol.user.resume.JobIntent.SocityIntentModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.JobIntent.SocityJobIntentionProtocol;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.jobintent.JobIntentInfoHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks from JobIntentInfoHolder's rows through onClick. Fragment fields such as
 * wheelview, dialog and map are shared between the open dialog and its button handlers, so only
 * one picker dialog is expected at a time.
 */
public class JobIntentFragment extends BaseBarFragment implements View.OnClickListener {

    private View mRootView;
    private View contentView;
    private JobIntentInfoHolder jobIntentInfoHolder;
    private BarHolder barHolder;
    private TextView tv_bar_operate;
    /**
     * onActivityResult uses this request code to recognize the city picker's result; results with
     * any other request code are ignored.
     */
    private final int REQUEST_BASICINFO_CITY = 4;//获取城市的值
    /**
     * 期望城市
     */
    private CombineLayout cl_city;
    /**
     * 产业链环节
     */
    private CombineLayout cl_industrychain;
    /**
     * 行业职能
     */
    private CombineLayout cl_function;
    /**
     * 就业方向
     */
    private CombineLayout cl_job_direction;
    /**
     * 职级
     */
    private CombineLayout cl_function_level;
    /**
     * 期望年薪
     */
    private CombineLayout cl_salary;
    /**
     * Holds the salary text. ValidateSocity parses it as a float, and text that does not parse
     * counts as no salary.
     */
    private EditText et_salary;
    /**
     * 选择器
     */
    private String[] sexItems;
    private String[] worksItems;
    private String[] educationItems;
    /**
     * This wheel belongs to whichever dialog showDialog built most recently; each wheel dialog's
     * confirm handler reads its selection from here.
     */
    private WheelView wheelview;
    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_right;
    private ViewGroup flow_layout;
    /**
     * Holds the bottom dialog that is currently shown. The wheel cancel handlers set it back to
     * null after closing it.
     */
    private AlertDialog dialog;
    /**
     * The wheel confirm and cancel buttons are kept as fields so each handler can reach the other:
     * confirm closes by clicking cancel, and cancel detaches both listeners.
     */
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    /**
     * 职能
     */
    private FunctionInfo mFunctionInfo;
    /**
     * 产业链环节
     */
    private List<IndustryChainInfo> industryChainInfoList;
    /**
     * 期望就职城市
     */
    private TextView tv_city;

    /**
     * 期望工作实体类
     */
    private JobIntention mJobIntention;

    /**
     * 职能条目层级
     */
    private int FunctionAll_Level = 0;
    /**
     * Tiers of the function tag dialog. FunctionAll_Level steps up one tier when a picked tag has
     * children and steps back down through the dialog's left button.
     */
    private final int FUNCTIONALL_LEVEL_ONE = 1;
    private final int FUNCTIONALL_LEVEL_TWO = 2;
    private final int FUNCTIONALL_LEVEL_THREE = 3;

    /**
     * 选择的职能
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Builds on the base bar fragment's view. It sets up the save button, attaches the holder's
     * content, looks up the form rows and starts the data loading chain.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setText("保存");
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.grayreaded));
        // Save starts grey and unclickable; only commitButSelectControll enables it, and only once
        // validation returns a complete map.
        tv_bar_operate.setClickable(false);
        tv_bar_operate.setVisibility(View.VISIBLE);
        jobIntentInfoHolder = new JobIntentInfoHolder();
        jobIntentInfoHolder.setClickListener(this);
        View contentView = jobIntentInfoHolder.getRootView();
        setContview(contentView);
        /**
         * 需要的初始化
         */
        cl_city = (CombineLayout) mRootView.findViewById(R.id.cl_city);
        cl_industrychain = (CombineLayout) mRootView.findViewById(R.id.cl_industrychain);
        cl_function = (CombineLayout) mRootView.findViewById(R.id.cl_function);
        cl_function_level = (CombineLayout) mRootView.findViewById(R.id.cl_function_level);
        cl_salary = (CombineLayout) mRootView.findViewById(R.id.cl_salary);

        et_salary = (EditText) cl_salary.findViewById(R.id.et_txt);
        cl_job_direction = (CombineLayout) mRootView.findViewById(R.id.cl_job_direction);
        // The city row keeps the display name as its text and the zip code as its view tag.
        // ValidateCommon requires the tag, not the text.
        tv_city = (TextView) cl_city.findViewById(R.id.tv_content);

        initEvent();

        // Starts the chained loads. Each request is made only after the previous one succeeds, so
        // a failure leaves industryChainInfoList, mFunctionInfo or the saved intention unset.
        getIndustryChain();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getArguments();
    }

    /**
     * Wires the salary field so typing re-checks whether the form can be saved.
     */
    private void initEvent() {
        et_salary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text triggers the re-check, so clearing the field does not change
                // the save button's current state.
                if (s.toString().length() > 0) {
                    commitButSelectControll();
                }
            }
        });
    }

    /**
     * Styles the title bar. Back closes the screen through finish, and the operate button (save)
     * starts the upload.
     */
    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("期望工作");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);

        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });

        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                upLoadInfo();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_bar.getLayoutParams();
        // Clears the bar container's margins so the bar sits flush in its LinearLayout parent.
        layoutParams.setMargins(0, 0, 0, 0);
        fl_bar.setLayoutParams(layoutParams);
    }

    /**
     * Hides the soft keyboard before leaving so it does not stay over the previous screen. It then
     * pops this fragment from the back stack. If nothing could be popped, it finishes the host
     * activity instead.
     */
    private void finish() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
        if (!b) {
            getActivity().finish();
        }
    }

    /**
     * Dispatches clicks from the holder's rows by view id. Each row opens its own picker: an
     * activity for city, wheel dialogs for direction, chain and level, and the tag dialog for
     * function.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.cl_city:
                intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);
                bundle.putBoolean("update", false);
                // Group type 1 (the student path) opens the picker in multi-select mode and passes
                // the current names and zip codes so they start selected. Group 2 opens it
                // single-select. Any other value sends only update=false.
                int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
                switch (groupType) {
                    case 1:
                        bundle.putBoolean("multiselect", true);
                        bundle.putString("CityName", tv_city.getText().toString());
                        bundle.putString("ZipCode", (String) tv_city.getTag());
                        break;
                    case 2:
                        bundle.putBoolean("multiselect", false);
                        break;
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_BASICINFO_CITY);
                break;
            case R.id.cl_job_direction:
                showJobDirectionDialog();
                break;
            case R.id.cl_industrychain:
                showIndustryChainDialog();
                break;
            case R.id.cl_function:
                showFunctionAllDialog();
                break;
            case R.id.cl_function_level:
                showJobLevelDialog();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the city unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            Bundle bunde;
            switch (requestCode) {
                case REQUEST_BASICINFO_CITY:
                    bunde = data.getExtras();
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    tv_city.setText(cityName);
                    tv_city.setSelected(true);
                    // Stores the zip code as the tag because that is the value validation checks
                    // and uploads. The row is then re-validated so the save button reflects the
                    // new city.
                    tv_city.setTag(zipCode);
                    commitButSelectControll();
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获取期望工作
     */
    private void getJobIntent() {
        // Group type 1 loads the student intention and 2 the social one. Any other value loads
        // nothing, so the form keeps only what the holder shows by default.
        int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
        switch (groupType) {
            case 1:
                getSchoolJobIntent();
                break;
            case 2:
                getSocityJobIntent();
                break;
        }
    }

    /**
     * 获取学生期望工作
     */
    private void getSchoolJobIntent() {
        SchoolJobIntentionProtocol protocol = new SchoolJobIntentionProtocol();
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Only a successful result is acted on. Any other state leaves mJobIntention and
                // the form as they were.
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<JobIntention> myBaseInfo = baseInfo;
                        // The loaded intention is kept and handed to the holder, which fills the
                        // form rows from it.
                        mJobIntention = myBaseInfo.getDataInfo().getInfo();
                        jobIntentInfoHolder.setData(mJobIntention);
                        break;
                }
            }
        });
    }

    /**
     * 获取社会人士期望工作
     */
    private void getSocityJobIntent() {
        SocityJobIntentionProtocol protocol = new SocityJobIntentionProtocol();
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Handled the same way as the student load: success fills the form and other
                // states are ignored.
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<JobIntention> myBaseInfo = baseInfo;
                        mJobIntention = myBaseInfo.getDataInfo().getInfo();
                        jobIntentInfoHolder.setData(mJobIntention);
                        break;
                }
            }
        });
    }

    /**
     * 获取产业链数据
     */
    private void getIndustryChain() {
        IndustryChainProtocol protocol = new IndustryChainProtocol();
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<IndustryChainInfo>> myBaseInfo = baseInfo;
                        // The list is kept for the chain wheel and for ValidateSocity's name-to-id
                        // lookup, and it is also given to the holder. Only then is the function
                        // tree requested.
                        industryChainInfoList = myBaseInfo.getDataInfo().getInfo();
                        jobIntentInfoHolder.setIndustryChainInfoList(industryChainInfoList);
                        getFunctionAll();
                        break;
                }
            }
        });
    }

    /**
     * 获取职能
     */
    private void getFunctionAll() {
        FunctionAllProtocol protocol = new FunctionAllProtocol();
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<FunctionInfo> myBaseInfo = baseInfo;
                        // The function tree feeds the job direction wheel, the tiered function
                        // dialog and both validators. Loading the saved intention waits for it.
                        mFunctionInfo = myBaseInfo.getDataInfo().getInfo();
                        jobIntentInfoHolder.setmFunctionInfo(mFunctionInfo);
                        getJobIntent();
                        break;
                }
            }
        });
    }

    /**
     * 显示就业方向滚轮
     */
    public void showJobDirectionDialog() {
        // Lists the names of the level-one functions as wheel items. It needs mFunctionInfo, so it
        // relies on the load chain having finished.
        List<FunctionItemInfo> levelOne = mFunctionInfo.getLevelOne();
        List<String> JobDirectionList = new ArrayList<String>();
        for (int i = 0; i < levelOne.size(); i++) {
            JobDirectionList.add(levelOne.get(i).getName());
        }
        View view = showDialog(JobDirectionList);
        ((TextView) view.findViewById(R.id.tv_title)).setText("就业方向");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected wheel item is turned into a string and shown as the row text.
                // ValidateSchool later matches this text back to a level-one id.
                cl_job_direction.setContentTxt(wheelview.getSelectionItem() + "");
                // Clicking cancel reuses its close logic: it cancels the dialog, detaches both
                // listeners and clears dialog. The row text is set first, and validation runs only
                // after the dialog is closed.
                tv_wheel_cancel.performClick();
                commitButSelectControll();
            }
        });
        // The cancel button is looked up after the confirm listener is attached. The confirm
        // handler reads tv_wheel_cancel only when clicked, so by then it is set.
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * 显示产业链环节滚轮
     */
    public void showIndustryChainDialog() {
        // Builds wheel items from the loaded chain names; this needs industryChainInfoList from
        // the first load.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < industryChainInfoList.size(); i++) {
            list.add(industryChainInfoList.get(i).getName());
        }
        View view = showDialog(list);
        ((TextView) view.findViewById(R.id.tv_title)).setText("产业链环节");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cl_industrychain.setContentTxt(wheelview.getSelectionItem() + "");
                tv_wheel_cancel.performClick();
                commitButSelectControll();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * 显示职级滚轮
     */
    public void showJobLevelDialog() {
        // The level names come from ConfigEnum.JobLevel. ValidateSocity turns the chosen text back
        // into a rank with JobLevel.getIndex.
        List<String> list = ConfigEnum.JobLevel.getList();
        View view = showDialog(list);
        ((TextView) view.findViewById(R.id.tv_title)).setText("职级");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cl_function_level.setContentTxt(wheelview.getSelectionItem() + "");
                tv_wheel_cancel.performClick();
                commitButSelectControll();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /**
     * 显示滚轮框
     */
    private View showDialog(List list) {
        // Creates a bottom dialog holding a wheel of the given strings, showing five rows at a
        // time. It replaces the shared wheelview and dialog fields. Callers then set the title and
        // wire the left and right buttons on the returned view.
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview.setWheelData(list);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }


    /**
     * 上传期望工作
     */
    private void upLoadInfo() {
        // Picks the submit endpoint by group type, using the same mapping as loading. Any other
        // value submits nothing.
        int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
        switch (groupType) {
            case 1:
                upLoadSchoolJobIntent();
                break;
            case 2:
                upLoadSocityJobIntent();
                break;
        }
    }

    /**
     * 提交社会人士期望工作信息
     */
    private void upLoadSocityJobIntent() {
        SocityIntentModifyProtocol protocol = new SocityIntentModifyProtocol();
        // With flag true, validation shows a toast for the first missing field and returns null,
        // in which case no request is sent.
        Map<String, Object> map = ValidateSocity(true);
        if (map != null) {
            protocol.setParames(map);
            protocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            // The host is refreshed only when it is a ResumeActivity. Any
                            // exception from the cast or the refresh is swallowed, so finish still
                            // closes the screen after a successful save.
                            try {
                                ((ResumeActivity) getActivity()).refreshDate();
                            } catch (Exception e) {

                            }
                            finish();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 提交学生期望工作信息
     */
    private void upLoadSchoolJobIntent() {
        SchoolIntentModifyProtocol protocol = new SchoolIntentModifyProtocol();
        // Uses the student validator, so only the city and job direction are required and sent on
        // this path.
        Map<String, Object> map = ValidateSchool(true);
        if (map != null) {
            protocol.setParames(map);
            protocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            try {
                                ((ResumeActivity) getActivity()).refreshDate();
                            } catch (Exception e) {

                            }
                            finish();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 公共的数据验证
     */
    public Map<String, Object> ValidateCommon(Boolean flag) {
        // Checks the rule both user types share: a city zip code must be set. It returns a map
        // holding expectCityName and expectZipcode, or null when the tag is empty. The flag
        // decides whether a toast explains the failure; commitButSelectControll passes false so
        // silent checks show nothing.
        Map<String, Object> map = new HashMap<String, Object>();
        String city = tv_city.getText().toString();
        String citycode = (String) tv_city.getTag();
        if (StringUtils.isEmpty(citycode)) {
            if (flag) {
                UIUtils.showToastSafe("请选择期望城市");
            }
            map = null;
        } else {
            map.put("expectCityName", city);
            map.put("expectZipcode", citycode);
        }
        return map;
    }

    /**
     * 数据验证
     */
    public Map<String, Object> ValidateSchool(Boolean flag) {
        // Adds the job direction to the common map. The direction name is always sent. The id is
        // added only if the name matches a level-one item, and with duplicate names the last match
        // wins. An unmatched name still returns a non-null map without oneFunctionId.
        Map<String, Object> map = ValidateCommon(flag);
        if (map != null) {
            String jobDirection = cl_job_direction.getContentTxt();

            if (StringUtils.isEmpty(jobDirection)) {
                if (flag) {
                    UIUtils.showToastSafe("请选择就业方向");
                }
                map = null;
            } else {
                map.put("oneFunctionName", jobDirection);
                List<FunctionItemInfo> levelOne = mFunctionInfo.getLevelOne();
                List<String> JobDirectionList = new ArrayList<>();
                for (int i = 0; i < levelOne.size(); i++) {
                    if (jobDirection.equals(levelOne.get(i).getName())) {
                        map.put("oneFunctionId", levelOne.get(i).getId());
                    }
                }
            }
        }
        return map;
    }

    /**
     * 数据验证
     */
    public Map<String, Object> ValidateSocity(Boolean flag) {
        // Resolves each picked name back to an id, with 0 meaning not found. Checks run in order:
        // chain, function, level, salary. Only the first failure shows a toast. For example, chain
        // found with id 3, function found, level set and salary "12.5" gives a map with
        // expectSalaryYear 12.5.
        Map<String, Object> map = ValidateCommon(flag);
        if (map != null) {
            String engineIndustryChainName = cl_industrychain.getContentTxt();

            int engineIndustryChainId = 0;
            // Scans the whole list, so if names repeat, the last matching id is used. Text that
            // matches nothing leaves the id at 0.
            for (int i = 0; i < industryChainInfoList.size(); i++) {
                if (industryChainInfoList.get(i).getName().equals(engineIndustryChainName)) {
                    engineIndustryChainId = industryChainInfoList.get(i).getId();
                }
            }

            String engineFunctionName = cl_function.getContentTxt();
            int engineFunctionId = mFunctionInfo.getIdByName(engineFunctionName);

            String contentTxt = cl_function_level.getContentTxt();
            // Only the level text's emptiness is checked below; jobRank is sent as whatever
            // getIndex returns for it.
            int jobRank = ConfigEnum.JobLevel.getIndex(contentTxt);

            float expectSalaryYear = 0;
            try {
                // Text that cannot be parsed, such as empty input, leaves the salary at 0. It is
                // then reported the same as a salary of "0".
                expectSalaryYear = Float.valueOf(et_salary.getText().toString());
            } catch (Exception e) {
            }

            if (engineIndustryChainId == 0) {
                if (flag) {
                    UIUtils.showToastSafe("请选择产业链环节");
                }
                map = null;
            } else if (engineFunctionId == 0) {
                if (flag) {
                    UIUtils.showToastSafe("请选行业职能");
                }
                map = null;
            } else if (StringUtils.isEmpty(contentTxt)) {
                if (flag) {
                    UIUtils.showToastSafe("请选择职级");
                }
                map = null;
            } else if (expectSalaryYear == 0) {
                if (flag) {
                    UIUtils.showToastSafe("请输入年薪");
                }
                map = null;
            } else {
                map.put("engineFunctionId", engineFunctionId);
                map.put("engineFunctionName", engineFunctionName);
                map.put("engineIndustryChainName", engineIndustryChainName);
                map.put("engineIndustryChainId", engineIndustryChainId);
                map.put("jobRank", jobRank);
                map.put("expectSalaryYear", expectSalaryYear);
            }
        }
        return map;
    }


    /**
     * 提交按钮控制器，根据选择调整颜色和可用状态
     */
    public void commitButSelectControll() {
        // Runs the silent validator for the user's group and colours the save button from the
        // result: primary colour and clickable for a complete map, grey and unclickable otherwise.
        Map<String, Object> map = null;
        int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
        switch (groupType) {
            case 1:
                map = ValidateSchool(false);
                break;
            case 2:
                map = ValidateSocity(false);
                break;
            default:
                // With an unknown group type, map stays null, so save stays disabled and this
                // toast appears on every re-check.
                UIUtils.showToastSafe("用户身份信息错误，请返回上一级重新选择用户身份或重新登录");
                break;
        }

        if (map == null) {
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.grayreaded));
            tv_bar_operate.setClickable(false);
        } else {
            tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
            tv_bar_operate.setClickable(true);
        }
    }

    /**
     * 显示自动换行条目
     */
    public void showFunctionAllDialog() {
        // Opens a dialog of wrapping tags for drilling down the function tree from level one to
        // level three. The shared map carries state between clicks: SecondFunctionId remembers the
        // level-one pick, and functionId and functionName hold the final leaf pick.
        View view = UIUtils.inflate(R.layout.alert_autoflow_layout);
        flow_layout = (ViewGroup) view.findViewById(R.id.flow_layout);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int functionId = (Integer) map.get("functionId");
                String functionName = (String) map.get("functionName");
                // The leaf name becomes the function row text; ValidateSocity turns it back into
                // an id with getIdByName.
                cl_function.setContentTxt(functionName);
                dialog.cancel();
                commitButSelectControll();
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left acts as back. From level two it rebuilds level one. From level three it
                // rebuilds the level-two items under the remembered SecondFunctionId. At level one
                // it closes the dialog. Going back hides confirm because the leaf choice is no
                // longer on screen.
                switch (FunctionAll_Level) {
                    case FUNCTIONALL_LEVEL_TWO:
                        FunctionAll_Level = FUNCTIONALL_LEVEL_ONE;
                        createFunctionItem(mFunctionInfo.getLevelOne());
                        tv_right.setVisibility(View.INVISIBLE);
                        refreshFunctionAll();
                        break;
                    case FUNCTIONALL_LEVEL_THREE:
                        FunctionAll_Level = FUNCTIONALL_LEVEL_TWO;
                        int SecondFunctionId = (int) map.get("SecondFunctionId");
                        List<FunctionItemInfo> level_two = mFunctionInfo.getFunctionListById(SecondFunctionId, mFunctionInfo.getLevelTwo());
                        createFunctionItem(level_two);
                        tv_right.setVisibility(View.INVISIBLE);
                        refreshFunctionAll();
                        break;
                    default:
                        dialog.cancel();
                        break;
                }

            }
        });
        // Each opening restarts at level one, but map keeps the values from earlier openings.
        FunctionAll_Level = FUNCTIONALL_LEVEL_ONE;
        createFunctionItem(mFunctionInfo.getLevelOne());
        refreshFunctionAll();
        dialog = AlertDialogUtils.alertBottomOut(view);
    }

    /**
     * 创建功能条目
     */
    private void createFunctionItem(List<FunctionItemInfo> list) {
        // Replaces the flow layout's children with one tag per item. Each tag stores the item id
        // in its view tag for functionAllItemClick. Inflating with attachToRoot false lets the
        // layout parameters come from the parent before addView adds the tag.
        flow_layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tagTv = (TextView) LayoutInflater.from(BaseActivity.getForegroundActivity())
                    .inflate(R.layout.view_functionall_tag, flow_layout, false);
            tagTv.setText(list.get(i).getName());
            tagTv.setTag(list.get(i).getId());
            tagTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    functionAllItemClick(v);
                }
            });
            flow_layout.addView(tagTv);
        }

    }

    /**
     * 刷新功能显示
     */
    private void refreshFunctionAll() {
        // Sets the left button label and the title for the current tier. At level one the left
        // button reads cancel, and at deeper tiers it reads back.
        switch (FunctionAll_Level) {
            case FUNCTIONALL_LEVEL_ONE:
                tv_left.setText("取消");
                tv_title.setText("一级职能");
                break;
            case FUNCTIONALL_LEVEL_TWO:
                tv_left.setText("上一级");
                tv_title.setText("二级职能");
                break;
            case FUNCTIONALL_LEVEL_THREE:
                tv_left.setText("上一级");
                tv_title.setText("三级职能");
        }
    }

    /**
     * 功能条目点击事件
     */
    private void functionAllItemClick(View v) {
        // Highlights only the clicked tag among its siblings, then decides whether to drill down
        // or accept the tag as the final function.
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setSelected(false);
        }
        v.setSelected(true);
        int functionId = 0;
        List<FunctionItemInfo> childList;
        functionId = (int) v.getTag();
        // A level-one pick records its id in map, so level three can later step back to the right
        // level-two list. At level three every tag is a leaf, so it is stored directly and confirm
        // is shown.
        switch (FunctionAll_Level) {
            case FUNCTIONALL_LEVEL_ONE:
                map.put("SecondFunctionId", functionId);
                childList = mFunctionInfo.getFunctionListById(functionId, mFunctionInfo.getLevelTwo());
                break;
            case FUNCTIONALL_LEVEL_TWO:
                childList = mFunctionInfo.getFunctionListById(functionId, mFunctionInfo.getLevelThree());
                break;
            default:
                tv_right.setVisibility(View.VISIBLE);
                map.put("functionId", functionId);
                map.put("functionName", ((TextView) v).getText());
                return;
        }
        // A tag with children moves one tier deeper, for example a level-one id whose level-two
        // list is non-empty goes to level two. A tag without children is taken as the chosen
        // function.
        if (childList.size() > 0) {
            createFunctionItem(childList);
            tv_right.setVisibility(View.INVISIBLE);
            FunctionAll_Level++;
            refreshFunctionAll();
        } else {
            tv_right.setVisibility(View.VISIBLE);
            map.put("functionId", functionId);
            map.put("functionName", ((TextView) v).getText());
        }

    }
}

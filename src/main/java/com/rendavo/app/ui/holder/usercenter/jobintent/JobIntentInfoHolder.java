/*
 * Builds a job-intention form from a layout of CombineLayout rows and fills it from the bound
 * JobIntention, with an inflated edit box inside the salary row for the yearly salary. refreshView
 * reads the data, writes the direction, industry chain, function, level and salary texts, then
 * reads a stored user group type and passes it to setRecruitStatus to choose which rows show.
 * initView must run before refreshView and setClickListener, because they use the views it looks
 * up, and setRecruitStatus needs jobIntention, which refreshView assigns first. The click listener
 * is stored and attached to five rows; the salary row gets none here.
 */
package com.rendavo.app.ui.holder.usercenter.jobintent;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.FunctionInfo;
import com.rendavo.app.bean.resume.IndustryChainInfo;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class JobIntentInfoHolder extends BaseHolder<JobIntention> {
    private CombineLayout cl_city;
    private CombineLayout cl_industrychain;
    private CombineLayout cl_function;
    private CombineLayout cl_function_level;
    private CombineLayout cl_salary;
    private CombineLayout cl_job_direction;
    private EditText edit_salary;
    private TextView tv_city;
    private View.OnClickListener listener;
    private JobIntention jobIntention;
    private List<IndustryChainInfo> industryChainInfoList;
    private FunctionInfo mFunctionInfo;

    @Override
    protected View initView() {
        mRootView = UIUtils.inflate(R.layout.fragment_job_intent);
        cl_city = (CombineLayout) mRootView.findViewById(R.id.cl_city);
        cl_industrychain = (CombineLayout) mRootView.findViewById(R.id.cl_industrychain);
        cl_function = (CombineLayout) mRootView.findViewById(R.id.cl_function);
        cl_function_level = (CombineLayout) mRootView.findViewById(R.id.cl_function_level);
        cl_salary = (CombineLayout) mRootView.findViewById(R.id.cl_salary);
        cl_job_direction = (CombineLayout) mRootView.findViewById(R.id.cl_job_direction);
        // The salary row's content is a separately inflated edit frame, so edit_salary has to be
        // found inside that frame before the frame is added to the row.
        FrameLayout basicinfo_edit1 = getBasicInfoEdit();
        edit_salary = (EditText) basicinfo_edit1.findViewById(R.id.et_txt);
        // Numeric keyboard for typing; refreshView writes a whole salary such as 12 as "12".
        edit_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_salary.setHint("请填写");
        cl_salary.addContentView(basicinfo_edit1);
        // tv_city is the city row's content text; setRecruitStatus stores the zipcode matching the
        // shown city in its tag.
        tv_city = (TextView) cl_city.findViewById(R.id.tv_content);
        return mRootView;

    }

    /**
     * Each call inflates a new edit frame sized to fill its parent and makes its tv_txt label
     * visible.
     */
    private FrameLayout getBasicInfoEdit(){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout basicinfoedit = (FrameLayout)UIUtils.inflate(R.layout.basicinfo_edit);
        basicinfoedit.setLayoutParams(layoutParams);
        basicinfoedit.findViewById(R.id.tv_txt).setVisibility(View.VISIBLE);
        return basicinfoedit;
    }

    @Override
    public void refreshView() {
        jobIntention = getData();
        cl_job_direction.setContentTxt(jobIntention.getOneFunctionName());
        cl_industrychain.setContentTxt(jobIntention.getEngineIndustryChainName());
        cl_function.setContentTxt(jobIntention.getEngineFunctionName());
        int jobRank = jobIntention.getJobRank();
        // A rank of 0 or below writes nothing, so the level row keeps whatever text it already
        // had.
        if (jobRank > 0) {
            cl_function_level.setContentTxt(ConfigEnum.JobLevel.getName(jobRank) + "");
        }
        double expectSalaryYear = jobIntention.getExpectSalaryYear();
        if (expectSalaryYear > 0) {
            // A whole value such as 12.0 is cast to long and shows as "12"; a fractional one such
            // as 12.5 keeps Double's own text, "12.5".
            edit_salary.setText(expectSalaryYear % 1 == 0 ? String.valueOf((long) expectSalaryYear) : expectSalaryYear + "");
        }
        // The group type defaults to 0 when nothing is stored; 0, or any value other than 1 or 2,
        // matches no case in setRecruitStatus, so row visibility and the city row stay as they
        // were.
        int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
        setRecruitStatus(groupType);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        cl_city.setOnClickListener(listener);
        cl_industrychain.setOnClickListener(listener);
        cl_function.setOnClickListener(listener);
        cl_function_level.setOnClickListener(listener);
        cl_job_direction.setOnClickListener(listener);
    }

    /**
     * Sets only the city text; the zipcode tag on tv_city is not changed here.
     */
    public void setCity(String city) {
        cl_city.setContentTxt(city);
    }

    /**
     * Type 1 shows the whole stored city string and zipcode, plus only the job-direction row; type
     * 2 shows just the first city and hides the job-direction row in favour of the industry,
     * function, level and salary rows.
     */
    public void setRecruitStatus(int recruitstatus) {
        switch (recruitstatus) {
            case 1:
                cl_city.setContentTxt(jobIntention.getExpectCityName());
                tv_city.setTag(jobIntention.getExpectZipcode());
                cl_industrychain.setVisibility(View.GONE);
                cl_function.setVisibility(View.GONE);
                cl_function_level.setVisibility(View.GONE);
                cl_salary.setVisibility(View.GONE);
                cl_job_direction.setVisibility(View.VISIBLE);
                break;
            case 2:
                String expectCityName = jobIntention.getExpectCityName();
                String expectZipcode = jobIntention.getExpectZipcode();
                // Only the city name is checked for emptiness. Names and zipcodes are paired by
                // index, so names "X,Y" with zipcodes "1,2" show "X" with tag "1".
                if (!StringUtils.isEmpty(expectCityName)){
                    String[] expectCityNameSplit = expectCityName.split(",");
                    String[] expectZipcodeSplit = expectZipcode.split(",");
                    cl_city.setContentTxt(expectCityNameSplit[0]);
                    tv_city.setTag(expectZipcodeSplit[0]);
                }
                cl_industrychain.setVisibility(View.VISIBLE);
                cl_function.setVisibility(View.VISIBLE);
                cl_function_level.setVisibility(View.VISIBLE);
                cl_salary.setVisibility(View.VISIBLE);
                cl_job_direction.setVisibility(View.GONE);
                break;
        }
    }

    public void setIndustryChainInfoList(List<IndustryChainInfo> industryChainInfoList) {
        this.industryChainInfoList = industryChainInfoList;
    }

    public void setmFunctionInfo(FunctionInfo mFunctionInfo) {
        this.mFunctionInfo = mFunctionInfo;
    }
}

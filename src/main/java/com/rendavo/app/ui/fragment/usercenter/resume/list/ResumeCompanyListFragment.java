/*
 * Lists the work experience entries of the user's resume inside ResumeActivity. onCreateView
 * builds a CompanyListHolder, routes both its entry clicks and the add button to onClick, and
 * fetches the resume; on success the holder receives the company list. Adding and editing both go
 * through ResumeActivity.switchFragment2 with index 0, passing null for a new entry or a bundle
 * with the entry id for an existing one. Destroying the view asks the activity to refresh its
 * resume data.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.ResumeInfoProtocol;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.List.CompanyListHolder;

public class ResumeCompanyListFragment extends BaseBarFragment implements View.OnClickListener,TextWatcher {
    private BarHolder barHolder;
    private View mRootView;
    private EditText edit_city;
    /**
     * Request code 4, the only one onActivityResult acts on.
     */
    private final int REQUEST_BASICINFO_CITY = 4;
    private Button bt_commit;
    private CompanyListHolder companyListHolder;

    public ResumeCompanyListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        this.barHolder = this.getBar();
        companyListHolder=new CompanyListHolder();
        // Clickable parts of the holder, such as entry rows with id ll_edit, report to this
        // fragment's onClick.
        companyListHolder.setOnClickListener(this);
        View rootView = companyListHolder.getRootView();
        // The add button is found inside the holder's own root view, not in the base fragment's
        // root.
        bt_commit=(Button)rootView.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        this.setContview(rootView);
        getInfo();
        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = this.getArguments();

    }

    @Override
    public void setBar() {
        this.barHolder.setBackButtonVisibility(View.VISIBLE);
        this.barHolder.setTitle("工作经历");
        this.barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        this.barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        this.barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        this.barHolder.setBackGround(R.color.loginbarbg);
        // The button label is built from the bar title, giving "添加" followed by "工作经历".
        bt_commit.setText("添加"+barHolder.getTitle().getText().toString());
    }
    private void finish() {
        // popBackStackImmediate returns false when there is nothing to pop, in which case the
        // whole activity is finished, so back from a root fragment closes the screen.
        boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
        if(!b){
            getActivity().finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
       switch (v.getId()){
           case R.id.bt_commit:
               ((ResumeActivity) getActivity()).switchFragment2(0,null);
               break;
           case R.id.ll_edit:
               // The row's tag must be a String of digits, for example "42" becomes the long 42
               // under key "id"; a non-numeric or null tag throws before any fragment switch.
               bundle.putLong("id",Long.valueOf((String)v.getTag()));
               ((ResumeActivity) getActivity()).switchFragment2(0,bundle);
               break;
       }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }




    private void getInfo() {
        ResumeInfoProtocol resumeInfoProtocol=new ResumeInfoProtocol();
        resumeInfoProtocol.setLoading(true);
        resumeInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<ResumeInfo> myBaseInfo = (BaseInfo<ResumeInfo>) baseInfo;
                        // Only the company list of the returned resume is used; other results
                        // leave the holder without data.
                        ResumeInfo info = (ResumeInfo) myBaseInfo.getDataInfo().getInfo();
                        companyListHolder.setData(info.getUserCompanyInfoList());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only an OK result with request code 4 is handled; its CityName extra becomes the text of
        // edit_city and its ZipCode extra is stored as the tag under R.id.city_id.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_BASICINFO_CITY:
                    Bundle bunde = data.getExtras();
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    edit_city.setText(cityName);
                    edit_city.setTag(R.id.city_id, zipCode);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        ((ResumeActivity) getActivity()).refreshDate();
        super.onDestroyView();
    }
}

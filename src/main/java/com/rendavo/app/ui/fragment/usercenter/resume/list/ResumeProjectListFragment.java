/*
 * Shows the project list of the user's resume as one screen inside ResumeActivity. onCreateView
 * builds a ProjectListHolder, sends its clicks and the add button's clicks to onClick, and places
 * the holder's view in the base fragment's content area. It then starts an asynchronous resume
 * load, and the success callback passes getUserProjectInfoList() to the holder. A click switches
 * the host activity to its editor fragment, with an "id" argument for an existing row and none for
 * a new one. setBar titles the bar and builds the add button's label from that title. Leaving the
 * view asks the activity to refresh.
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
import com.rendavo.app.ui.holder.usercenter.Resume.List.ProjectListHolder;
import com.rendavo.app.util.UIUtils;

public class ResumeProjectListFragment extends BaseBarFragment implements View.OnClickListener,TextWatcher{

    private View mRootView;

    private BarHolder barHolder;


    /**
     * Request code checked in onActivityResult; a matching OK result carries the choice in
     * "CityName" and "ZipCode" extras.
     */
    private final int REQUEST_BASICINFO_CITY = 4;






    private Button bt_commit;
    private EditText edit_city;

    /**
     * Created in onCreateView and filled by the load callback, so it has to exist before getInfo
     * starts.
     */
    private ProjectListHolder listHolder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class builds the outer layout with the bar, and this view is what the fragment
        // returns; the holder's view is placed inside it by setContview.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        barHolder = getBar();

        // The holder takes this fragment as its click listener, which is how ll_edit clicks reach
        // onClick.
        listHolder = new ProjectListHolder();
        listHolder.setOnClickListener(this);


        View rootView = listHolder.getRootView();

        // The add button is inside the holder's layout, so it is looked up from that root rather
        // than from mRootView.
        bt_commit = ((Button) rootView.findViewById(R.id.bt_commit));
        bt_commit.setOnClickListener(this);

        setContview(rootView);

        // Runs last because the callback writes into listHolder.
        getInfo();
        return this.mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        getArguments();


    }

    @Override
    public void setBar() {

        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("项目经验");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {

                finish();
            }
        });

        barHolder.setBackGround(R.color.loginbarbg);

        // Prefixes the title read back from the bar, so the label follows the setTitle call above;
        // bt_commit must already be assigned by onCreateView.
        bt_commit.setText("添加" + barHolder.getTitle().getText().toString());
    }


    /**
     * Pops the top back-stack entry at once if one exists; a false return means the stack was
     * empty, so the activity is closed instead.
     */
    private void finish() {
        //返回栈里有fragment就pop出来，没有就finish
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

        // Both branches open the same editor index on ResumeActivity, and only the bundle differs:
        // null means a new entry.
        switch (v.getId()){
            case R.id.bt_commit:
                ((ResumeActivity)getActivity()).switchFragment2(2,null);
                break;
            case R.id.ll_edit:

                // The row tag must be a decimal string, so tag "7" gives id 7L; a null or
                // non-numeric tag makes Long.valueOf throw NumberFormatException.
                bundle.putLong("id", Long.valueOf((String) v.getTag()));

                ((ResumeActivity)getActivity()).switchFragment2(2,bundle);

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





    private void getInfo(){

        ResumeInfoProtocol resumeInfoProtocol = new ResumeInfoProtocol();
        resumeInfoProtocol.setLoading(true);

        resumeInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {

                // Only STATE_SUCCEED is handled, and any other result leaves the list unchanged.
                int result = LoadResult.check(baseInfo);

                switch (result){
                    case LoadResult.STATE_SUCCEED:

                        BaseInfo<ResumeInfo> myBaseInfo = baseInfo;
                        // On success, getDataInfo() and its info are read without null checks.
                        ResumeInfo info = myBaseInfo.getDataInfo().getInfo();

                        //数据渲染
                        listHolder.setData(info.getUserProjectInfoList());

                        break;


                }

            }
        });


    }


















    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();

        // Cancelled results and unknown request codes do nothing.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {

                case REQUEST_BASICINFO_CITY:


                    Bundle bunde=data.getExtras();//得到返回的选择信息

                    //拿到选择信息:城市名称、邮编
                    String cityName=bunde.getString("CityName");
                    String zipCode=bunde.getString("ZipCode");

                    edit_city.setText(cityName);
                    edit_city.setTag(R.id.city_id, zipCode);
                    break;
            }
        }

    }




    /**
     * Calls refreshDate on the host before the superclass tears down the view; the cast throws
     * ClassCastException if the host is not a ResumeActivity.
     */
    @Override
    public void onDestroyView() {

        ((ResumeActivity)getActivity()).refreshDate();

        super.onDestroyView();
    }
}

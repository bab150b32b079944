/*
 * Shows the detail of one job under a bar whose right-hand icon toggles the job's collected state,
 * and lets the user apply for the job. onCreateView reads the job and its ids from the arguments
 * and hands the job to JobHolder. In that view, the apply button opens a confirmation dialog
 * leading to doDeliver and then parseDeliver, and the location row opens MapActivity. setBar seeds
 * collectionFlag from the job, and cancelCollection flips it only after the server reports
 * success. Each onStart also posts an analytics record for the job id.
 */
package com.rendavo.app.ui.fragment.aty.detailmore;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.JobDetailInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.collection.JobCollectionProtocol;
import com.rendavo.app.http.protocol.data.CommonDataCollectionProtocol;
import com.rendavo.app.http.protocol.user.deliver.DeliverProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.MapActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.aty.JobHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobFragment extends BaseBarFragment {
    private View contentView;
    private BarHolder barHolder;
    /**
     * Job shown on screen, taken from the arguments; setBar and both click handlers read it, so it
     * must be set before they run.
     */
    private JobDetailInfo jobDetailInfo;
    private JobHolder jobHolder;
    /**
     * Job id from the arguments; used for the delivery request and the onStart analytics record.
     */
    private int jobId;
    private String sourceFlag;
    /**
     * Company type from the arguments, sent alongside jobId when applying.
     */
    private int companyType;
    /**
     * Local copy of the job's collected state. It drives the bar icon and is flipped only after a
     * successful collection request, so after a toggle it can differ from
     * jobDetailInfo.isCollection().
     */
    private boolean collectionFlag;

    /**
     * Inflates the shared transparent-bar layout and binds the base class's content and bar
     * frames, then reads the arguments before building the JobHolder view. The listeners are
     * attached to views inside the holder's root, so they can only be set after getRootView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);

        initBarFragment();
        barHolder = getBar();
        // Arguments are required: without a bundle, getArguments returns null and the reads below
        // throw.
        Bundle bundle = getArguments();
        jobDetailInfo=(JobDetailInfo)bundle.getSerializable("jobDetailInfo");
        jobId=bundle.getInt("jobId");
        companyType=bundle.getInt("companyType");
        sourceFlag=bundle.getString("sourceFlag");
        jobHolder=new JobHolder();
        contentView =jobHolder.getRootView();
        TextView tv_pstrresume=(TextView)contentView.findViewById(R.id.tv_pstrresume);
        tv_pstrresume.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Diliver();
            }
        });
        LinearLayout ll_location=(LinearLayout)contentView.findViewById(R.id.ll_location);
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the company short name, the place and the city to the map screen.
                IntentToMap(jobDetailInfo.getCompanyShortname(),jobDetailInfo.getPlace(),jobDetailInfo.getCityName());
            }
        });
        jobHolder.setData(jobDetailInfo);

        // Places the holder's view into the content frame of the base layout.
        setContview(contentView);
        return mRootView;
    }

    /**
     * Starts MapActivity with the three strings under the keys companyName, addressName and
     * cityName. The foreground activity serves as the intent's context, not this fragment's host.
     */
    private void IntentToMap(String companyName, String addressName,String cityName) {
        Bundle bundle=new Bundle();
        bundle.putString("companyName",companyName);
        bundle.putString("addressName",addressName);
        bundle.putString("cityName",cityName);

        Intent intent=new Intent(BaseActivity.getForegroundActivity(), MapActivity.class);
        intent.putExtras(bundle);
        UIUtils.startActivity(intent);

    }


    /**
     * Runs dataCollection before the base onStart, so an analytics record is sent every time the
     * fragment starts, not only the first time.
     */
    @Override
    public void onStart() {
        dataCollection();
        super.onStart();
    }

    /**
     * Styles the bar for the job screen and sets up the collection icon; it reads jobDetailInfo,
     * so it relies on the arguments already being loaded.
     */
    @Override
    public void setBar() {

        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.job_detail));
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // Back pops the fragment back stack immediately; when nothing was popped, the
                // whole activity is finished instead.
                boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                if(!b){
                    getActivity().finish();
                }

            }
        });

        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);



        FrameLayout fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));

        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        // Clears the bar frame's margins and fixes its height to the activity bar height; the
        // inner layout below gets the plain bar height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);

        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams2 = innerLayout.getLayoutParams();
        layoutParams2.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams2);
        // Seeds the toggle state from the job; the icon chosen below is the filled one when true
        // and the empty one when false.
        collectionFlag=jobDetailInfo.isCollection();
        // The operate icon always calls cancelCollection, which requests the opposite of the
        // current state, so the same tap both collects and uncollects.
        BarHolder.OperateClickListener operateClickListener=new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                    cancelCollection();
            }
        };
            barHolder.setOperateClickListener(operateClickListener);
        barHolder.setIvOperateVisibility(View.VISIBLE);
        barHolder.setBackGround(R.color.loginbarbg);
        jobDetailInfo.isCollection();
        if(!collectionFlag){
            barHolder.setIvOperateSrc(R.mipmap.ic_jobdetail_no_collection);
        }else{
            barHolder.setIvOperateSrc(R.mipmap.ic_jobdetail_collection);
        }

    }

    /**
     * Posts an analytics record tagged with the deliver campaign and this job id. No loading
     * indicator is shown, and no callback is passed, so nothing here reacts to the result.
     */
    private void dataCollection() {
        Map<String, Object> map = new HashMap<>();
        CommonDataCollectionProtocol commonDataCollectionProtocol = new CommonDataCollectionProtocol();
        map.put("utm_campaign","deliver");
        map.put("bussness_id",jobId);
        commonDataCollectionProtocol.setParames(map);
        commonDataCollectionProtocol.setLoading(false);
        commonDataCollectionProtocol.load(null);

    }
    /**
     * @Description 取消收藏
     */
    private void cancelCollection(){
        // Sends the job id with the desired state, the inverse of collectionFlag. For example,
        // with collectionFlag false the request carries isCollection=true; on success the flag
        // becomes true, the filled icon appears and the collected toast shows.
        Map<String, Object> map = new HashMap<>();
        map.put("jobId",jobDetailInfo.getId());
        map.put("isCollection",!collectionFlag);

        JobCollectionProtocol loginProtocol = new JobCollectionProtocol();
        loginProtocol.setParames(map);
        loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Any outcome other than success leaves the flag and icon unchanged and shows
                // nothing.
                int result = LoadResult.check(baseInfo);
                switch (result) {

                    case LoadResult.STATE_SUCCEED:
                        collectionFlag=!collectionFlag;
                        if(!collectionFlag){
                            barHolder.setIvOperateSrc(R.mipmap.ic_jobdetail_no_collection);
                            UIUtils.showToastSafe("取消收藏成功");
                        }else{
                            barHolder.setIvOperateSrc(R.mipmap.ic_jobdetail_collection);
                            UIUtils.showToastSafe("收藏成功");
                        }
                        break;
                    default:
                        break;
                }

            }
        });

    }


    /**
     * @Description 点击申请
     */
    private void Diliver() {
        // Builds a confirmation dialog whose message formats the job title into a string resource.
        // The left button only closes it; the right button starts the application request.
        String title= UIUtils.getString(R.string.deliver_deliver);
        String contenttemp=UIUtils.getString(R.string.deliver_deliver_job);
        String content=String.format(contenttemp,jobDetailInfo.getTitle());
        String leftstr=UIUtils.getString(R.string.deliver_deliver_cancel);
        String rightstr=UIUtils.getString(R.string.deliver_deliver_now);
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {
                // Starts the request before closing the dialog; its result arrives asynchronously
                // in parseDeliver.
                doDeliver();
                alertDialog.cancel();
            }
        });
    }

    /**
     * Applies for the job using the jobId and companyType from the arguments and routes the
     * asynchronous result to parseDeliver.
     */
    private void doDeliver() {
        DeliverProtocol deliverProtocol=new DeliverProtocol();
        Map<String,Object> params=new HashMap<>();
        params.put("jobId",jobId);
        params.put("companyType",companyType);
        deliverProtocol.setParames(params);
        deliverProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                parseDeliver(baseInfo);
            }
        });

    }

    /**
     * @Description 解析申请
     * @param baseInfo
     */
    private void parseDeliver(BaseInfo baseInfo) {
        // A null result means no response and shows the network toast. Code 200 marks the holder
        // as delivered, and 401 logs the user out and sends them to login. Any other code uses
        // only the first error entry: an incomplete resume or contact email opens a dialog
        // pointing to the resume screen, and anything else shows its message as a toast.
        if(baseInfo==null){
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        }else{
            if(baseInfo.getCode().equals("200")){
                UIUtils.showToastSafe(UIUtils.getString(R.string.job_detail_deliversuccess));
                jobHolder.setDeliver(true);
            }else if(baseInfo.getCode().equals("401")){
                UIUtils.logOut();
                UIUtils.tendToLogin();
            }else {
                List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
                // When the error list is null, nothing is shown to the user.
                if(errorinofs!=null){
                    String code = errorinofs.get(0).getCode();
                    if(code.equals("resume.notcomplete")||code.equals("contactEmail.notcomplete")){
                        DiliverError(errorinofs.get(0).getMessage());
                    }else{
                        UIUtils.showToastSafe(errorinofs.get(0).getMessage());
                    }
                }

            }
        }
    }


    /**
     * @Description 申请前未完善简历
     */
    private void DiliverError(String str) {
        // Shows the server's message in a dialog. The right button opens ResumeActivity from the
        // foreground activity, the left one only closes the dialog, and both buttons close it.
        String title= UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content=str;
        String leftstr=UIUtils.getString(R.string.deliver_deliver_didntdo);
        String rightstr=UIUtils.getString(R.string.deliver_deliver_donow);
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {
                Intent intent=new Intent(BaseActivity.getForegroundActivity(), ResumeActivity.class);
                UIUtils.startActivity(intent);
                alertDialog.cancel();
            }
        });
    }



    /**
     * Adds nothing to the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

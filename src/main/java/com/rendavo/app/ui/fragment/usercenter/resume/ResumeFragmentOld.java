/*
 * Shows the user's resume and routes each tap to the matching editor page. onCreateView builds a
 * ResumeHolderOld view and gives it to setContview. It registers this fragment as the holder's
 * click listener and a MyClickListener for existing entries. onStart fetches the resume every time
 * the fragment starts, and on success clears the holder and refills it. Clicks go to
 * ResumeActivity.switchFragment with a page index and an optional Bundle, or to the activity's
 * intentSao, so the host activity must be a ResumeActivity.
 */
package com.rendavo.app.ui.fragment.usercenter.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.ResumeInfoProtocol;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.ResumeHolderOld;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.UIUtils;

/**
 * 简历详情
 */

public class ResumeFragmentOld extends BaseBarFragment implements View.OnClickListener {
    private View mRootView;
    private BarHolder barHolder;
    private ResumeHolderOld resumeHolder;
    private View contentView;
    private CombineLayout cl_contactemail;
    private CombineLayout cl_mobilephone;
    /**
     * Page indices passed to switchFragment for the work, education and project editors;
     * MyClickListener maps tag types 0, 1 and 2 onto these same values.
     */
    private final int ADDTYPE_WORK = 0;
    private final int ADDTYPE_EDU = 1;
    private final int ADDTYPE_PROJECT = 2;
    private LinearLayout ll_topc;
    private FrameLayout fl_scan_success;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class creates the root with its bar; the holder's view is inserted into it
        // later through setContview.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        resumeHolder = new ResumeHolderOld();
        resumeHolder.setOnClickListener(this);
        // Taps on existing entries go to a separate listener because those views carry a type tag
        // and an id tag that the plain onClick does not read.
        resumeHolder.setOnEditClickListener(new MyClickListener());//编辑项拦截
        contentView = resumeHolder.getRootView();
        //本地
        cl_contactemail = (CombineLayout) contentView.findViewById(R.id.cl_contactemail);
        cl_mobilephone = (CombineLayout) contentView.findViewById(R.id.cl_mobilephone);
        //topc
        ll_topc = (LinearLayout) contentView.findViewById(R.id.ll_topc);
        fl_scan_success = (FrameLayout) contentView.findViewById(R.id.fl_scan_success);
        // Tapping the top area starts the same intentSao flow as the attachment row.
        ll_topc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSao();
            }
        });
        setContview(contentView);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ResumeInfoProtocol resumeInfoProtocol = new ResumeInfoProtocol();
        // Loading in onStart rather than onCreateView means that returning from an editor page
        // fetches the resume again.
        resumeInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // Unchecked assignment of the raw BaseInfo; it relies on this protocol
                        // delivering a ResumeInfo payload on success.
                        BaseInfo<ResumeInfo> myBaseInfo = baseInfo;
                        ResumeInfo info = myBaseInfo.getDataInfo().getInfo();
                        // The holder is cleared before setData, so each successful load replaces
                        // what the previous one displayed.
                        resumeHolder.clearView();
                        resumeHolder.setData(info);
                        break;
                    // Any failed state is ignored and whatever the holder already shows stays on
                    // screen.
                    default:
                        break;
                }
            }
        });

    }


    @Override
    public void setBar() {
        barHolder
                .setBackButtonVisibility(View.VISIBLE)
                .setTitle(UIUtils.getString(R.string.uc_myresume))
                .setOperateVisibility(View.GONE)
                .setIvOperateVisibility(View.GONE)
                .setBackButtonVisibility(View.VISIBLE)
        ;
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackGround(R.color.loginbarbg);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // The back arrow finishes the whole activity instead of popping only this
                // fragment.
                ResumeFragmentOld.this.finish();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                intentSao();
            }
        });
    }

    private void intentSao() {
        ((ResumeActivity)getActivity()).intentSao();
    }

    private void finish() {
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        // The operate listener is dropped before destruction so the bar holder no longer refers to
        // this fragment's anonymous class.
        barHolder.setOperateClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // The mobile and email rows both open page 4. The bundle holds requestcode 7 for
            // mobile or 3 for email, plus a title, the row's current text and a hint.
            case R.id.cl_mobilephone:
                bundle = new Bundle();
                bundle.putInt("requestcode", 7);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_mobile));
                bundle.putString("content", cl_mobilephone.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info__mobilehint));
                ((ResumeActivity) getActivity()).switchFragment(4, bundle);
                break;
            case R.id.cl_contactemail:
                bundle = new Bundle();
                bundle.putInt("requestcode", 3);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_email));
                bundle.putString("content", cl_contactemail.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_emailhint));
                ((ResumeActivity) getActivity()).switchFragment(4, bundle);
                break;
            // The add rows pass a null bundle, so the editor gets no id and starts a new entry.
            case R.id.rl_workadd:
                ((ResumeActivity) getActivity()).switchFragment(ADDTYPE_WORK, null);
                break;
            case R.id.rl_education:
                ((ResumeActivity) getActivity()).switchFragment(ADDTYPE_EDU, null);
                break;
            case R.id.rl_project:
                ((ResumeActivity) getActivity()).switchFragment(ADDTYPE_PROJECT, null);
                break;
            case R.id.cl_expectwork:
//                开启
                ((ResumeActivity) getActivity()).switchFragment(3, null);
                break;

            case R.id.cl_attachment:
                intentSao();

                break;
            default:
                break;
        }
    }

    /**
     * Called from outside this class; it only shows the scan-success overlay, and nothing in this
     * class hides it again.
     */
    public void scanSuccess() {
        fl_scan_success.setVisibility(View.VISIBLE);
    }

    public class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Precondition: both tags must be set by the holder, because the switch unboxes Type
            // and putLong unboxes id, and a null in either throws a NullPointerException.
            Integer Type = (Integer) v.getTag(R.id.tag_first);
            Long id = (Long) v.getTag(R.id.tag_second);
            Bundle bundle = new Bundle();
            bundle.putLong("id",id);
            // For example, tag_first 1 and tag_second 42L call switchFragment(ADDTYPE_EDU, bundle)
            // with id=42. A type outside 0..2 does nothing.
            switch (Type) {
                case 0:
                    ((ResumeActivity) getActivity()).switchFragment(ADDTYPE_WORK, bundle);
                    break;
                case 1:
                    ((ResumeActivity) getActivity()).switchFragment(ADDTYPE_EDU, bundle);
                    break;
                case 2:
                    ((ResumeActivity) getActivity()).switchFragment(ADDTYPE_PROJECT, bundle);
                    break;
                default:
                    break;
            }

        }

    }

}

/*
 * Builds the resume overview page by stacking the root views of eleven section holders into
 * ll_base in a fixed order, followed by a "more" row. refreshView passes the same ResumeInfo to
 * every section holder, and setOnClickListener gives each of them and the header one shared
 * listener. The "more" row toggles six secondary sections between hidden and shown, using STATUS
 * to know which way the next tap goes.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.AvatarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.CompanyHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.CustomHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.EducationHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.HonorHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.IntensionHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.ProjectHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.PublicationHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.PublishHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.ResumeBasicInfoHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.Detail.SelfIntroductionHolder;
import com.rendavo.app.util.UIUtils;

public class ResumeHolder extends BaseHolder<ResumeInfo> implements View.OnClickListener{
    private ImageView iv_arrow;
    /**
     * STATUS names the action the next refreshStatus call performs: STATUS_UP collapses the
     * secondary sections, STATUS_DOWN expands them.
     */
    private final int STATUS_UP = 1;
    private final int STATUS_DOWN = 2;
    private ResumeBasicInfoHolder resumeBasicInfoHolder;
    private AvatarHolder avatarHolder;
    private HonorHolder honorHolder;
    private EducationHolder educationHolder;
    private IntensionHolder intensionHolder;
    private View.OnClickListener listener;
    private TextView tv_more;
    private ProjectHolder projectHolder;
    private PublicationHolder publicationHolder;
    private PublishHolder publishHolder;
    private CompanyHolder companyHolder;
    private CustomHolder customHolder;
    private SelfIntroductionHolder selfIntroductionHolder;
    private int STATUS;
    /**
     * These six root views are kept as fields because refreshStatus toggles their visibility; the
     * other sections are always shown.
     */
    private View customRootView;
    private View selfIntroductionRootView;
    private View honorRootView;
    private View publicationRootView;
    private View publishRootView;
    private View projectRootView;
    private LinearLayout ll_user_head;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_uc_mr_main);
        LinearLayout ll_base = (LinearLayout)contentView.findViewById(R.id.ll_base);
        //创建头部信息holder
        avatarHolder = new AvatarHolder();
        // The add order of the views below fixes the top-to-bottom order of sections on the page.
        View avatarView = avatarHolder.getRootView();
        //获取头部id
        ll_user_head = (LinearLayout) avatarView.findViewById(R.id.ll_user_head);
        ll_base.addView(avatarView);
        //创建基本信息holder
        resumeBasicInfoHolder = new ResumeBasicInfoHolder();
        View BasicInfoRootView = resumeBasicInfoHolder.getRootView();
        ll_base.addView(BasicInfoRootView);
        //创建工作经验holder
        companyHolder = new CompanyHolder();
        View companyRootView = companyHolder.getRootView();
        ll_base.addView(companyRootView);
        //创建教育经历holder
        educationHolder = new EducationHolder();
        View educationRootView = educationHolder.getRootView();
        ll_base.addView(educationRootView);
        //创建求职意向holder
        intensionHolder = new IntensionHolder();
        View intensionRootView = intensionHolder.getRootView();
        ll_base.addView(intensionRootView);
        //创建项目经历holder
        projectHolder = new ProjectHolder();
        projectRootView = projectHolder.getRootView();
        ll_base.addView(projectRootView);
        //创建出版物holder
        publicationHolder = new PublicationHolder();
        publicationRootView = publicationHolder.getRootView();
        ll_base.addView(publicationRootView);
        //创建著作权holder
        publishHolder = new PublishHolder();
        publishRootView = publishHolder.getRootView();
        ll_base.addView(publishRootView);
        //创建荣誉和奖励holder
        honorHolder = new HonorHolder();
        honorRootView = honorHolder.getRootView();
        ll_base.addView(honorRootView);
        //创建自我介绍holder
        selfIntroductionHolder = new SelfIntroductionHolder();
        selfIntroductionRootView = selfIntroductionHolder.getRootView();
        ll_base.addView(selfIntroductionRootView);
        //创建自定义模块
        customHolder = new CustomHolder();
        customRootView = customHolder.getRootView();
        ll_base.addView(customRootView);
        //创建更多模块
        View view_more = UIUtils.inflate(R.layout.resume_view_more);
        RelativeLayout rl_more = (RelativeLayout) view_more.findViewById(R.id.rl_more);
        iv_arrow = (ImageView) view_more.findViewById(R.id.iv_arrow);
        tv_more = (TextView) view_more.findViewById(R.id.tv_more);
        ll_base.addView(view_more);
        //set监听事件
        rl_more.setOnClickListener(this);
        //更改状态
        STATUS = STATUS_UP;
        refreshStatus();
        return contentView;
    }

    @Override
    public void refreshView() {
        // Every section holder receives the same ResumeInfo object, and each one reads its own
        // part of it.
        ResumeInfo resumeInfo = getData();
        avatarHolder.setData(resumeInfo);
        resumeBasicInfoHolder.setData(resumeInfo);
        companyHolder.setData(resumeInfo);
        educationHolder.setData(resumeInfo);
        intensionHolder.setData(resumeInfo);
        projectHolder.setData(resumeInfo);
        publicationHolder.setData(resumeInfo);
        publishHolder.setData(resumeInfo);
        honorHolder.setData(resumeInfo);
        selfIntroductionHolder.setData(resumeInfo);
        customHolder.setData(resumeInfo);
    }

    /**
     * One listener is shared by the header row and all eleven section holders; it only works once
     * initView has created those holders.
     */
    public void setOnClickListener(View.OnClickListener listener){
        ll_user_head.setOnClickListener(listener);
        avatarHolder.setOnClickListener(listener);
        resumeBasicInfoHolder.setOnClickListener(listener);
        companyHolder.setOnClickListener(listener);
        educationHolder.setOnClickListener(listener);
        intensionHolder.setOnClickListener(listener);
        projectHolder.setOnClickListener(listener);
        publicationHolder.setOnClickListener(listener);
        publishHolder.setOnClickListener(listener);
        honorHolder.setOnClickListener(listener);
        selfIntroductionHolder.setOnClickListener(listener);
        customHolder.setOnClickListener(listener);
    }

    public void setOnEditClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    /*
     * 清除各模块的缓存数据
     * */
    public void clearView() {
        // Only these seven holders are cleared; the avatar, basic info, self-introduction and
        // custom holders are not touched here.
        companyHolder.clearView();
        educationHolder.clearView();
        projectHolder.clearView();
        publicationHolder.clearView();
        publishHolder.clearView();
        honorHolder.clearView();
        intensionHolder.clearView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the "more" row is handled; other ids do nothing.
        switch (v.getId()){
            //点击更多按钮监听事件
            case R.id.rl_more:
                refreshStatus();
                break;
            default:
                break;

        }
    }

    /*
     * 改变点击操作和状态 更新图片 和内容
     * */
    private void refreshStatus() {
        // Each call flips STATUS, so consecutive taps alternate between collapse and expand. The
        // arrow's selected state is true while collapsed, which lets the arrow drawable show the
        // matching direction. Any other STATUS value changes nothing.
        switch (STATUS){
            case STATUS_UP:
                //更新状态
                projectRootView.setVisibility(View.GONE);
                publicationRootView.setVisibility(View.GONE);
                publishRootView.setVisibility(View.GONE);
                honorRootView.setVisibility(View.GONE);
                selfIntroductionRootView.setVisibility(View.GONE);
                customRootView.setVisibility(View.GONE);
                tv_more.setText("展开更多模块");
                iv_arrow.setSelected(true);
                STATUS = STATUS_DOWN;
                break;
            case STATUS_DOWN:
                //更新状态
                projectRootView.setVisibility(View.VISIBLE);
                publicationRootView.setVisibility(View.VISIBLE);
                publishRootView.setVisibility(View.VISIBLE);
                honorRootView.setVisibility(View.VISIBLE);
                selfIntroductionRootView.setVisibility(View.VISIBLE);
                customRootView.setVisibility(View.VISIBLE);
                tv_more.setText("收起更多模块");
                iv_arrow.setSelected(false);
                STATUS = STATUS_UP;
                break;
            default:
                break;
        }
    }
}

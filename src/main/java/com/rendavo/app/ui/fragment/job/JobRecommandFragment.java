/*
 * Shows a day's recommended jobs as swipeable cards in a ViewPager and lets the user dismiss,
 * collect, apply to or open each job. onCreateView builds the pager and then starts the list
 * request. Each successful load replaces infoList and rebuilds viewList, which has one card per
 * job in the same order plus a trailing end card. The pager then moves to the first unread job.
 * Selecting a card reports it as read, and the card buttons act on the pager's current item, so
 * infoList and viewList must stay index-aligned.
 */
package com.rendavo.app.ui.fragment.job;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.collection.JobCollectionProtocol;
import com.rendavo.app.http.protocol.jobrecommand.JobNoInterestProtocol;
import com.rendavo.app.http.protocol.jobrecommand.JobUpdateIndexProtocol;
import com.rendavo.app.http.protocol.jobrecommand.RecommandJobListProtocol;
import com.rendavo.app.http.protocol.user.deliver.DeliverProtocol;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.MyUltraScaleTransformer;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个视图是热推职位的页面
 */
public class JobRecommandFragment  extends BaseBarFragment implements View.OnClickListener {
    private View mRootView;
    /**
     * Pages the adapter reads directly: index j shows infoList.get(j), and the last entry is
     * always the end card, so after a refresh this list is one longer than infoList.
     */
    private List<View> viewList;
    /**
     * Replaced as a whole on the main thread after each successful load, and read by click
     * handlers through the pager's current item.
     */
    private List<SimpleJobInfo>infoList;
    private ViewPager ultraViewPager;
    private UltraViewPager.Orientation gravity_indicator;
    private BarHolder barHolder;
    private View contentView;
    private MyPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment builds the root view and the bar. The job layout is placed into it,
        // then the pager is set up before loading, because refreshViewPager needs adapter and
        // viewList.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        contentView = UIUtils.inflate(R.layout.fragment_job_recommand);
        setContview(contentView);
        initPager();
        getJobList();
        return mRootView;
    }

    //网络拉去职位列表
    private void getJobList() {
        RecommandJobListProtocol protocol = new RecommandJobListProtocol();
        // The page-change listener is attached before data arrives, but no onPageSelected can
        // reach updateindex until refreshViewPager has created pages, and by then infoList is set.
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Only a successful result changes anything. On any other result the cards already
                // shown stay as they are.
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<SimpleJobInfo>> myBaseInfo = (BaseInfo<List<SimpleJobInfo>>) baseInfo;
                        final List<SimpleJobInfo> newList = myBaseInfo.getDataInfo().getInfo();
                        // The new list is assigned inside the main-thread runnable rather than in
                        // the callback, so infoList and viewList change together on the thread
                        // that reads them.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                infoList = newList;
                                refreshViewPager();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void initPager() {
        viewList=new ArrayList<>();
        ultraViewPager = (ViewPager) contentView.findViewById(R.id.ultra_viewpager);
        // Keeps up to three pages on each side attached, so neighbouring cards stay built while
        // they show beside the current one.
        ultraViewPager.setOffscreenPageLimit(3);
        // The flag is only stored in the adapter; getCount, instantiateItem and destroyItem do not
        // depend on it.
        adapter = new MyPagerAdapter(true);
        ultraViewPager.setAdapter(adapter);

        //set ScaleTransformer for scale effect
        MyUltraScaleTransformer myUltraScaleTransformer = new MyUltraScaleTransformer();
        // false keeps the normal child drawing order while the transformer scales pages during
        // scrolls.
        ultraViewPager.setPageTransformer(false, myUltraScaleTransformer);

        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reports that position as read. For the end card, position equals
                // infoList.size(), so updateindex sends nothing.
                updateindex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        gravity_indicator = UltraViewPager.Orientation.HORIZONTAL;
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("每日热推");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        // The bar's operate text is looked up from the bar background, given the primary colour
        // and made visible; no text or click action is set for it here.
        TextView tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate .setTextColor(UIUtils.getColor(R.color.colorPrimary));
        tv_bar_operate.setVisibility(View.VISIBLE);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        // Back closes the whole host activity, not just this fragment.
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);

    }

    private void finish() {
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only forwards the click to the analytics agent; nothing else is handled here.
        VdsAgent.onClick(this, v);
    }


    //刷新页面
    private void refreshViewPager() {
        // toPage stays 0 until the loop finds an unread job. isHadNullRead stays true while no
        // unread job has been found.
        int toPage = 0;
        int currentItem;
        boolean isHadNullRead = true;
        viewList.clear();
        // Builds a fresh card per job and records the first unread one. Example: read flags [true,
        // true, false, false] set toPage to 2 at j=2, and later unread jobs are ignored.
        for (int j=0;j<infoList.size();j++){
            ViewGroup linearLayout = (ViewGroup)UIUtils.inflate(R.layout.layout_job_recommand_child);
            refreshView(linearLayout,infoList.get(j));
            if(isHadNullRead&&!infoList.get(j).isHasRead()){
                isHadNullRead =false;
                toPage = j;
            }
             viewList.add(linearLayout);
        }

        // The end card is appended on every refresh, so the pager never has zero pages after data
        // arrives, even for an empty list.
        ViewGroup linearLayout = (ViewGroup)UIUtils.inflate(R.layout.layout_job_recommand_child_empty);
        TextView tv_text = (TextView) linearLayout.findViewById(R.id.tv_text);
        if(viewList.size()==0){
            tv_text.setText("今天的热推职位已经看完了 \n 明天再来吧");
        }else{
            tv_text.setText("今天的热推职位已经看完了 \n 明天再来吧");
        }
        viewList.add(linearLayout);
        // Notified before moving the pager so the new page count is known. Because getItemPosition
        // returns POSITION_NONE, every old page is removed and rebuilt from the new viewList.
        adapter.notifyDataSetChanged();
        // Read before setCurrentItem, so this is the position shown before the refresh.
        currentItem = ultraViewPager.getCurrentItem();
        if(isHadNullRead){
            // With no unread job, jump straight to the end card. Example: three jobs all read
            // gives viewList size 4 and toPage 3.
            toPage = viewList.size() -1;
            ultraViewPager.setCurrentItem(toPage);
        }else{
            ultraViewPager.setCurrentItem(toPage,true);
        }
        LogUtils.e("currentItem:"+currentItem);
        LogUtils.e("toPage:"+toPage);
        // When the position does not change, no scroll happens over the freshly inflated cards, so
        // their neighbours still have full scale. The cards on each side are therefore shrunk to
        // 0.95 by hand.
        if(currentItem==toPage){
            if(((currentItem-1)>=0)&&(viewList.size()>1)){
                viewList.get(currentItem-1).setScaleX(0.95f);
                viewList.get(currentItem-1).setScaleY(0.95f);
            }
            if((currentItem+1)<(viewList.size())) {
                viewList.get(currentItem + 1).setScaleX(0.95f);
                viewList.get(currentItem + 1).setScaleY(0.95f);
            }
        }
        // Selecting the page already shown does not call onPageSelected, so that page is reported as
        // read here.
        if(isHadNullRead==false&&toPage==currentItem){
            updateindex(toPage);
        }
    }

    /**
     * Fills one card from a job and wires its buttons. The handlers do not capture info; they look
     * up the job from the pager's current item at click time.
     */
    private void refreshView(ViewGroup linearLayout,  SimpleJobInfo info) {
            TextView tv_job_title = (TextView) linearLayout.findViewById(R.id.tv_job_title);
            TextView tv_company_name = (TextView) linearLayout.findViewById(R.id.tv_company_name);
            TextView tv_location = (TextView) linearLayout.findViewById(R.id.tv_location);
            TextView tv_salary = (TextView) linearLayout.findViewById(R.id.tv_salary);
            TextView tv_worktype = (TextView) linearLayout.findViewById(R.id.tv_worktype);
            TextView tv_company_title = (TextView) linearLayout.findViewById(R.id.tv_company_title);
            TextView tv_company_content = (TextView) linearLayout.findViewById(R.id.tv_company_content);
            ImageView iv_company_logo = (ImageView) linearLayout.findViewById(R.id.iv_company_logo);
            ImageView iv_collect = (ImageView) linearLayout.findViewById(R.id.iv_collect);
            TextView tv_devlier = (TextView) linearLayout.findViewById(R.id.tv_devlier);
            TextView tv_collect  = (TextView) linearLayout.findViewById(R.id.tv_collect);
            ViewGroup fl_workattract = (ViewGroup) linearLayout.findViewById(R.id.fl_workattract);
            tv_job_title.setText(info.getJobTitle());
            double salaryStartYear = info.getSalaryStartYear();
            double salaryEndYear = info.getSalaryEndYear();
            int salaryStart = info.getSalaryStart();
            int salaryLimit = info.getSalaryLimit();
            // The salary label is built from two yearly values and two monthly values by the job
            // service's formatter.
            String salary =new ImplJobService().parseSalary(salaryStartYear,salaryEndYear,salaryStart,salaryLimit);
            tv_salary.setText(salary);
            tv_location.setText(info.getJobCityName());
            tv_worktype.setText(info.getJobTime());
            tv_company_name.setText(info.getCompanyShortName());
            String logUrl= info.getLogo();
            ImageUtils.display(iv_company_logo,logUrl);
            tv_company_title.setText(info.getCompanyShortName());
            tv_company_content.setText(info.getIndustryChainName()+"| 规模："+info.getIndustryScale());
            String special = info.getSpecial();
            // special is a comma-separated tag list. For example, "a,b" adds two tag views. Each
            // tag is inflated with the container for layout params but not attached, then added
            // explicitly. An empty value adds no tags.
            if(!StringUtils.isEmpty(special)){
                String[] split = special.split(",");
                for (int j = 0;j<split.length;j++){
                    TextView tagTv = (TextView)LayoutInflater.from(BaseActivity.getForegroundActivity()).inflate(R.layout.view_job_tag, fl_workattract, false);
                    tagTv.setText(split[j]);
                    fl_workattract.addView(tagTv);
                }
            }
            // The deliver label reflects the state from the last load. After a successful
            // delivery, the list is reloaded rather than this label being patched.
            boolean deliver = info.isDeliver();
            if(deliver){
                tv_devlier.setText("已投递");
            }else{
                tv_devlier.setText("投个简历");
            }
            boolean collection = info.isCollection();
            if(collection){
                iv_collect.setImageResource(R.mipmap.ic_function_save_select);
                tv_collect.setText("取消收藏");
            }else{
                iv_collect.setImageResource(R.mipmap.ic_function_save);
                tv_collect.setText("收藏职位");
            }

        linearLayout.findViewById(R.id.rl_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                noInteresting();
            }
        });
        // The position read here is not passed on; collecJob reads the current item again itself.
        linearLayout.findViewById(R.id.rl_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = ultraViewPager.getCurrentItem();
                collecJob();
            }
        });

        linearLayout.findViewById(R.id.rl_deliver).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
               int position = ultraViewPager.getCurrentItem();
               // No request is made for a job already marked delivered.
               boolean flag= infoList.get(position).isDeliver();
                if(!flag){
                    doDeliver();
                }
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = ultraViewPager.getCurrentItem();
                int jobId = infoList.get(position).getJobId();
                int companyType = infoList.get(position).getCompanyType();
                // Opens the job detail for the current card with its id, its company type and a
                // fixed source string.
                IntentUtils.ToJobDetail(jobId,companyType,"activityInfo");
            }
        });
    }

    //不感兴趣
    private void noInteresting() {
        // Sends the current job's id. On success, the whole list is fetched again and every card
        // is rebuilt, rather than one card being removed locally.
        Map<String,Object> map =new HashMap<>();
        int position = ultraViewPager.getCurrentItem();
        map.put("jobId",infoList.get(position).getJobId());
        JobNoInterestProtocol protocol = new JobNoInterestProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        getJobList();
                        break;
                    default:break;

                }
            }
        });
    }
    //更新列表到已读列表
    private void updateindex(int position) {
        Map<String,Object> map= new HashMap<>();
        // The guard skips the end card, whose position is infoList.size(). Example: with three
        // jobs, position 3 fails 3 < 3 and nothing is sent.
        if(position<infoList.size()) {
            map.put("index", infoList.get(position).getIndex());
            JobUpdateIndexProtocol protocol = new JobUpdateIndexProtocol();
            // Runs without the loading indicator used by the list request. The result is checked
            // but no case acts on it.
            protocol.setLoading(false);
            protocol.setParames(map);
            protocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {

                        default:
                            break;

                    }
                }
            });
        }
    }

    //收藏职位
    private void collecJob() {
        Map<String,Object> map =new HashMap<>();
        int position = ultraViewPager.getCurrentItem();
        map.put("jobId",infoList.get(position).getJobId());
        // Sends the opposite of the current flag as the wanted state, so one button both collects
        // and uncollects.
        map.put("isCollection",!infoList.get(position).isCollection());
        // The job and its card are captured before the request, so the callback updates that card
        // even if the user swipes meanwhile.
        final SimpleJobInfo jobInfo = infoList.get(position);
        final View pageView = viewList.get(position);

        JobCollectionProtocol protocol = new JobCollectionProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // The local flag flips only after a successful response, and the card's
                        // icon and text are then redrawn from it on the main thread.
                        jobInfo.setCollection(!jobInfo.isCollection());
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView iv_collect = (ImageView) pageView.findViewById(R.id.iv_collect);
                                TextView tv_collect = (TextView) pageView.findViewById(R.id.tv_collect);
                                if(jobInfo.isCollection()){
                                    iv_collect.setImageResource(R.mipmap.ic_function_save_select);
                                    tv_collect.setText("取消收藏");
                                }else{
                                    iv_collect.setImageResource(R.mipmap.ic_function_save);
                                    tv_collect.setText("收藏职位");
                                }
                            }
                        });
                        break;
                    default:break;

                }
            }
        });
    }

    //发送投递
    private void doDeliver() {
        DeliverProtocol deliverProtocol =new DeliverProtocol();

        // Delivery targets the card showing when the button is pressed, identified by job id and
        // company type.
        int position = ultraViewPager.getCurrentItem();

        int jobId = infoList.get(position).getJobId();
        int companyType = infoList.get(position).getCompanyType();

        Map<String,Object> map = new HashMap<>();
        map.put("jobId",jobId);
        map.put("companyType",companyType);
        deliverProtocol.setParames(map);
        deliverProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                parseDeliver(baseInfo);
            }
        });
    }

    //解析投递结果
    private void parseDeliver(BaseInfo baseInfo) {
        // A null response means the request did not return data and is reported as a network
        // problem.
        if(baseInfo==null){
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        }else if(baseInfo.getCode().equals("200")){
            UIUtils.showToastSafe(UIUtils.getString(R.string.job_detail_deliversuccess));
            getJobList();
        }else if (baseInfo.getCode().equals("401")){
            UIUtils.logOut();
            UIUtils.tendToLogin();
        } else {
            // Only the first error is used. Two codes for an incomplete resume or contact email
            // open a dialog that offers to edit the resume; any other error is shown as a toast. A
            // null error list shows nothing.
            List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
            if(errorinofs!=null) {
                String code = errorinofs.get(0).getCode();
                if (code.equals("resume.notcomplete") || code.equals("contactEmail.notcomplete")) {
                    DiliverError(errorinofs.get(0).getMessage());
                } else {
                    UIUtils.showToastSafe(errorinofs.get(0).getMessage());
                }
            }

        }
    }

    //投递错误通知
    private void DiliverError(String message) {
        // Builds a two-button dialog with the server's message as content. The left button only
        // closes the dialog; the right one opens ResumeActivity and then closes it.
        String title = UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content =message;
        String leftstr =UIUtils.getString(R.string.deliver_deliver_didntdo);
        String rightstr =UIUtils.getString(R.string.deliver_deliver_donow);
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {

            @Override
            public void operateClickListener(AlertDialog dialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog dialog) {
                dialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog dialog) {
                Intent intent = new Intent(BaseActivity.getForegroundActivity(),ResumeActivity.class);
                UIUtils.startActivity(intent);
                dialog.cancel();
            }
        });
    }
    /**
     * Serves the prebuilt views of the outer viewList as pages, so the adapter holds no page data
     * of its own.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private boolean isMultiScr;

        public boolean isMultiScr() {
            return isMultiScr;
        }

        public void setMultiScr(boolean multiScr) {
            isMultiScr = multiScr;
        }

        public MyPagerAdapter(boolean isMultiScr) {
            this.isMultiScr = isMultiScr;
        }

        @Override
        public int getCount() {
            // Returns 0 while viewList is null or empty, so the pager shows nothing before the
            // first load.
            int size = 0;
            if(viewList!=null&&viewList.size()>0){
                size = viewList.size();
            }
            LogUtils.e("JobRecommandFragment+getCount:"+size);
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view rather than inflating a new one. This works because destroyItem
            // removes it from the container before the view can be added again.
            container.addView(viewList.get(position));
            View view = (View) viewList.get(position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop every existing page, because
            // refreshViewPager replaces all views in viewList.
            return POSITION_NONE;
        }
    }
}

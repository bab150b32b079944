/*
 * Shows an auto-rolling image banner with a row of indicator dots and turns banner taps into
 * navigation. The holder's data is the list of image URLs, while addInfos, set separately, holds
 * the matching ad records at the same positions; a tap looks up addInfos by position, and
 * dispatchClick routes it by ad type, with native targets resolved by intentToActivity from an
 * action name and JSON params. refreshView rebuilds the dots and either starts the pager or
 * notifies it of new data, and it hides everything when the list is empty.
 */
package com.rendavo.app.ui.holder;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.util.AutoRollViewPager;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RollingPagerHolder extends BaseHolder<List<String>> {

    private LinearLayout pagerlayout;
    private LinearLayout ll_point_group;
    private LinearLayout ll_point_group_warrper;
    private AutoRollViewPager pager;
    /**
     * Must hold an entry for every image position, since a tap indexes it with the pager position.
     */
    private List<SeminarADInfo> addInfos;

    public List<SeminarADInfo> getAddInfos() {
        return addInfos;
    }

    public void setAddInfos(List<SeminarADInfo> addInfos) {
        this.addInfos = addInfos;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_pagerpoiint);
        pagerlayout = (LinearLayout) view.findViewById(R.id.viewpager);
        ll_point_group = (LinearLayout) view.findViewById(R.id.ll_point_group);
        ll_point_group_warrper = (LinearLayout) view.findViewById(R.id.ll_point_group_warrper);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        layoutParams.width = width;
        // The banner keeps a 75:28 width-to-height ratio using integer division, replacing the
        // fixed 500 above; a 1080-pixel-wide screen gives 1080 * 28 / 75 = 403 pixels.
        layoutParams.height = width * 28 / 75;
        // The pager reports taps as a position and an image address; only the position is used,
        // and scroll events are ignored.
        pager = new AutoRollViewPager(UIUtils.getContext(), new AutoRollViewPager.MyPagerOnClickListener() {
            @Override
            public void OnPagerClickListener(int postion, String imgAddr) {
                dispatchClick(addInfos.get(postion));
            }
        }, new AutoRollViewPager.MyPagerOnScrollListener() {
            @Override
            public void OnPagerOnScrolListener(int postion, String imgAddr) {
            }
        });
        pager.setLayoutParams(layoutParams);

        pagerlayout.addView(pager);

        return view;
    }

    @Override
    public void refreshView() {
        List<String> data = getData();

        if (data.size() > 0) {
            List<View> dotViews = this.addDotList(data.size());
            getRootView().setVisibility(View.VISIBLE);
            pagerlayout.setVisibility(View.VISIBLE);
            ll_point_group_warrper.setVisibility(View.VISIBLE);
            pager.setmDotLists(dotViews);
            pager.setImageUrlLists(data);
            // A pager that is already running is only notified of the new list; the first
            // non-empty refresh starts it.
            if (pager.started()) {
                pager.notifyDataSetChanged();
            } else {
                pager.start();
            }
        } else {
            // With no images the whole holder is hidden, not only the banner.
            getRootView().setVisibility(View.GONE);
            pagerlayout.setVisibility(View.GONE);
            ll_point_group_warrper.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化动态添加小圆点
     *
     * @param dataSize 小圆点个数
     */
    private ArrayList<View> addDotList(int dataSize) {
        ArrayList<View> mDotLists = new ArrayList<View>();
        // Cleared first so repeated refreshes do not pile up old dots; one dot is created per
        // image.
        ll_point_group.removeAllViews();
        for (int i = 0; i < dataSize; i++) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(UIUtils.dip2px(8), UIUtils.dip2px(8));

            View dotView = new View(UIUtils.getContext());
            // 第一个参数代表left，第二个参数代表top，第三个参数代表right，第四个参数代表bottom
            mParams.setMargins(7, 0, 7, 0);
            dotView.setLayoutParams(mParams);

            // Only the first dot starts with the focus image.
            if (i == 0) {
                dotView.setBackgroundResource(R.mipmap.dot_focus);
            } else {
                dotView.setBackgroundResource(R.mipmap.dot_normal);
            }
            mDotLists.add(dotView);
            ll_point_group.addView(dotView);
        }
        return mDotLists;
    }

    private void dispatchClick(SeminarADInfo seminarADInfo){
        //广告 1跳转H5 2跳转原生 3跳转升级
        int adType = seminarADInfo.getAdType();
        // Any adType outside 1 to 3 falls through the switch, and the tap does nothing.
        switch (adType){
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("url", seminarADInfo.getUrl());
                // The web page address travels in the "url" extra; the intent is built against
                // whichever activity is in the foreground.
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), WebViewActivity.class);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                break;
            case 2:
                intentToActivity(seminarADInfo);
                break;
            case 3:
                UIUtils.showToastSafe("有新版本，请在设置中的版本更新中更新");
                break;
        }
    }

    private void intentToActivity(SeminarADInfo seminarADInfo){
        // The action name picks the destination; an unlisted name does nothing.
        String ActivityName = seminarADInfo.getAction();
        switch (ActivityName){
            case "seminarDetail":
                try {
                    String params = seminarADInfo.getParams();
                    // Each case parses params as JSON and converts ids with Integer.valueOf; a
                    // missing key, bad JSON or non-numeric id throws and is swallowed, so the tap
                    // silently does nothing.
                    JSONObject jsonObject = new JSONObject(params);
                    String seminarId = jsonObject.getString("id");
                    IntentUtils.ToAtyDetail(Integer.valueOf(seminarId));
                }catch (Exception e){
                    //参数解析错误
                }
                break;
            case "resumeComplete":
                IntentUtils.ToResumeComplete();
                break;
            case "jobDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String id = jsonObject.getString("id");
                    String companyType = jsonObject.getString("companyType");
                    // The same id and companyType keys are read here as for invites and
                    // deliveries, but only this case converts id to an int.
                    IntentUtils.ToJobDetail(Integer.valueOf(id), Integer.valueOf(companyType),"OperateMsgIntent");
                }catch (Exception e){
                    //参数解析错误
                }
                break;
            case "inviteDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String id = jsonObject.getString("id");
                    String companyType = jsonObject.getString("companyType");
                    IntentUtils.ToInviteJobDetail(id, Integer.valueOf(companyType));
                }catch (Exception e){
                    //参数解析错误
                }
                break;
            case "deliverDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String id = jsonObject.getString("id");
                    String companyType = jsonObject.getString("companyType");
                    IntentUtils.ToDeliverNoteDetail(id,Integer.valueOf(companyType));
                }catch (Exception e){
                    //参数解析错误
                }
                break;
            case "companyDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String companyId = jsonObject.getString("companyId");
                    String companyType = jsonObject.getString("companyType");
                    String seminarId = jsonObject.getString("seminarId");
                    // Needs three numeric keys; if any is missing or not a number, no screen
                    // opens.
                    IntentUtils.ToCompanyDetail(Integer.valueOf(companyId),Integer.valueOf(companyType),Integer.valueOf(seminarId));
                }catch (Exception e){
                    //参数解析错误
                }
                break;
        }
    }
}

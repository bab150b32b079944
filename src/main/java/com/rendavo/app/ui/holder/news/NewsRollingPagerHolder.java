/*
 * Drives an auto-rolling banner carousel. refreshView receives a list of image URLs, builds one
 * indicator dot per image and hands the dots and URLs to an AutoRollViewPager. A parallel list of
 * NewsBanner objects, set through setAddInfos, supplies the description for the current page and
 * the target opened on a click. The two lists are matched by position, so addInfos must be set
 * before the pager scrolls or is clicked, and it must have an entry for every URL index. A click
 * is routed by banner type to a web page, to an in-app screen chosen by action name, or to an
 * update notice.
 */
package com.rendavo.app.ui.holder.news;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.news.NewsBanner;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.AutoRollViewPager;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsRollingPagerHolder extends BaseHolder<List<String>> {

    private AutoRollViewPager pager;
    private LinearLayout ll_point_group;
    private LinearLayout pagerlayout;
    private LinearLayout ll_point_group_warrper;
    private TextView tv_description;

    // 轮播图数据
    private List<NewsBanner> addInfos;

    public List<NewsBanner> getAddInfos() {
        return addInfos;
    }

    public void setAddInfos(List<NewsBanner> addInfos) {
        this.addInfos = addInfos;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_news_pagerpoiint);
        pagerlayout = (LinearLayout) view.findViewById(R.id.viewpager);
        ll_point_group = (LinearLayout) view.findViewById(R.id.ll_point_group);
        ll_point_group_warrper = (LinearLayout) view.findViewById(R.id.ll_point_group_warrper);
        tv_description = (TextView) view.findViewById(R.id.tv_description);

        // The 500-pixel height given here is replaced below by a value derived from the screen
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 500);


        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        //获取屏幕的宽
        int width = dm.widthPixels;
        layoutParams.width = width;
        // Keeps a 75:28 width-to-height ratio using integer division; a 1080-pixel-wide screen
        // gives 1080 * 28 / 75 = 403 pixels.
        layoutParams.height = width * 28 / 75;

        pager = new AutoRollViewPager(UIUtils.getContext(),
                new AutoRollViewPager.MyPagerOnClickListener() {
                    @Override
                    public void OnPagerClickListener(int postion, String imgAddr) {
                        // The position reported by the pager indexes addInfos directly, so a null
                        // or shorter addInfos throws here.
                        dispatchClick(addInfos.get(postion));
                    }
                }, new AutoRollViewPager.MyPagerOnScrollListener() {

            @Override
            public void OnPagerOnScrolListener(int postion, String imgAddr) {
                // Concatenating with an empty string turns a null description into the text null
                // instead of passing null to setText.
                tv_description.setText("" + addInfos.get(postion).getDescription());
            }
        });

        pager.setLayoutParams(layoutParams);

        pagerlayout.addView(pager);
        return view;
    }

    @Override
    public void refreshView() {
        List<String> data = getData();
        // An empty list hides the root view, the pager area and the dot bar instead of starting
        // the pager.
        if (data.size() > 0) {
            List<View> listDot = addDotList(data.size());
            getRootView().setVisibility(View.VISIBLE);
            pagerlayout.setVisibility(View.VISIBLE);
            ll_point_group_warrper.setVisibility(View.VISIBLE);

            pager.setmDotLists(listDot);
            pager.setImageUrlLists(data);
            // The first non-empty refresh starts the pager; later ones only notify it of the new
            // URLs and dots, so start is not invoked twice.
            if (pager.started()) {
                pager.notifyDataSetChanged();
            } else {
                pager.start();
            }
        } else {
            getRootView().setVisibility(View.GONE);
            pagerlayout.setVisibility(View.GONE);
            ll_point_group_warrper.setVisibility(View.GONE);
        }
    }

    private ArrayList<View> addDotList(int size) {
        ArrayList<View> mDotLists = new ArrayList<View>();
        // Old dots are removed first so the bar holds exactly size dots; the first dot starts with
        // the focus image and the rest with the normal one.
        ll_point_group.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(UIUtils.dip2px(8), UIUtils.dip2px(8));
            View m = new View(UIUtils.getContext());
            // The margins are raw pixels, while the dot size is converted from 8 dp.
            mParams.setMargins(7, 0, 7, 0);
            m.setLayoutParams(mParams);
            if (i == 0) {
                m.setBackgroundResource(R.mipmap.dot_focus);
            } else {
                m.setBackgroundResource(R.mipmap.dot_normal);
            }

            mDotLists.add(m);
            ll_point_group.addView(m);
        }
        return mDotLists;
    }

    private void dispatchClick(NewsBanner newsBanner) {
        // Type 1 opens WebViewActivity with the banner URL under the url key, 2 opens an in-app
        // screen by action name, 3 shows an update toast, and any other type does nothing.
        int adType = newsBanner.getAdType();
        switch (adType) {
            case 1://网页
                Bundle bundle = new Bundle();
                bundle.putString("url", newsBanner.getUrl());
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), WebViewActivity.class);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);

                break;
            case 2://进入应用内
                intentToActivity(newsBanner);
                break;
            case 3://升级
                UIUtils.showToastSafe("有新版本，请在设置中的版本更新中更新");
                break;
            default:
                break;
        }
    }

    private void intentToActivity(NewsBanner newsBanner) {
        String action = newsBanner.getAction();
        // A switch on a String calls its hashCode and equals, so a null action throws
        // NullPointerException, while an unknown action falls to default and does nothing.
        switch (action) {
            case "seminarDetail":
                String params5 = newsBanner.getParams();
                // Each JSON-backed case reads string fields from the params JSON and converts the
                // numeric ones with Integer.valueOf. Malformed JSON, a missing key or a
                // non-numeric value throws and is caught, so the click then does nothing.
                try {
                    JSONObject jsonObject = new JSONObject(params5);
                    String seminarId = jsonObject.getString("id");
                    IntentUtils.ToAtyDetail(Integer.valueOf(seminarId));
                } catch (Exception e) {

                }
                break;
            case "jobDetail":
                String params6 = newsBanner.getParams();
                try {
                    JSONObject jsonObject = new JSONObject(params6);
                    String id = jsonObject.getString("id");
                    String companyType = jsonObject.getString("companyType");
                    // The last argument passes the fixed label OperateMsgIntent on to the job
                    // detail screen.
                    IntentUtils.ToJobDetail(Integer.valueOf(id), Integer.valueOf(companyType), "OperateMsgIntent");
                } catch (Exception e) {

                }
                break;
            case "inviteDetail":
                String params7 = newsBanner.getParams();
                try {
                    JSONObject jsonObject = new JSONObject(params7);
                    String id = jsonObject.getString("id");
                    String companyType = jsonObject.getString("companyType");
                    // Unlike the job case, the id stays a string and only companyType is
                    // converted.
                    IntentUtils.ToInviteJobDetail(id, Integer.valueOf(companyType));
                } catch (Exception e) {

                }
                break;
            case "companyDetail":
                String params3 = newsBanner.getParams();
                try {
                    JSONObject jsonObject = new JSONObject(params3);
                    String companyId = jsonObject.getString("companyId");
                    String companyType = jsonObject.getString("companyType");
                    // Company details need all three keys; if any one is missing or not numeric,
                    // the whole navigation is skipped.
                    String seminarId = jsonObject.getString("seminarId");
                    IntentUtils.ToCompanyDetail(Integer.valueOf(companyId), Integer.valueOf(companyType), Integer.valueOf(seminarId));
                } catch (Exception e) {

                }
                break;
            case "resumeComplete":
                // This case needs no params, so it is the only one outside a try block.
                IntentUtils.ToResumeComplete();
                break;
            case "deliverDetail":
                String params8 = newsBanner.getParams();
                try {
                    JSONObject jsonObject = new JSONObject(params8);
                    String id = jsonObject.getString("id");
                    String companyType = jsonObject.getString("companyType");
                    IntentUtils.ToDeliverNoteDetail(id, Integer.valueOf(companyType));
                } catch (Exception e) {

                }
                break;
            default:

        }
    }
}

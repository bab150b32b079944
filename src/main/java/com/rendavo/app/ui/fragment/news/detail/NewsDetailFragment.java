/*
 * Shows one news item from the fragment arguments under a transparent title bar and lets the user
 * toggle whether the item is collected. onCreateView builds the layout, reads the NewsDetailInfo
 * stored under "info" and hands it to NewsDetailHolder. onStart sends a data-collection report for
 * this item each time the fragment starts. setBar styles the bar and seeds collectionFlag from the
 * item. The operate icon calls cancelCollection, which asks the server for the opposite state and
 * flips the flag and icon only when the server reports success.
 */
package com.rendavo.app.ui.fragment.news.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.news.NewsDetailInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.data.DataCollectionProtocol;
import com.rendavo.app.http.protocol.news.NewsCollectionProtocol;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.news.NewsDetailHolder;
import com.rendavo.app.ui.widget.ScrillWithListen;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailFragment extends BaseBarFragment {
    private View contentView;
    private ScrillWithListen scroll_main;
    private FrameLayout barfllayout;
    private NewsDetailHolder newsHolder;
    private BarHolder barHolder;
    private NewsDetailInfo mNewsDetailInfo;
    /**
     * Whether the item is collected as far as this screen knows: seeded in setBar from the item
     * and changed only in cancelCollection after a successful response, so the flag and the
     * operate icon stay in step.
     */
    private boolean collectionFlag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        initBarFragment();
        barHolder = getBar();
        barfllayout = barHolder.getFrameLayout();
        newsHolder = new NewsDetailHolder();
        contentView = newsHolder.getRootView();
        scroll_main = (ScrillWithListen) contentView.findViewById(R.id.scroll_main);
        // The caller must store a NewsDetailInfo under the key "info": with no arguments Bundle
        // this throws a NullPointerException, and with another stored type a ClassCastException;
        // every later use of mNewsDetailInfo depends on it.
        mNewsDetailInfo = (NewsDetailInfo) getArguments().getSerializable("info");
        newsHolder.setData(mNewsDetailInfo);
        initEvent();
        setContview(contentView);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning to this screen from another
        // activity sends another report for the same item.
        dataCollection();
    }

    private void dataCollection() {
        Map<String, Object> map = new HashMap<>();
        DataCollectionProtocol commonDataCollectionProtocol = new DataCollectionProtocol();
        map.put("utm_campaign", "news");
        map.put("bussness_id", mNewsDetailInfo.getId());
        commonDataCollectionProtocol.setParames(map);
        // With a null callback the report goes out without its result ever being handed back to
        // this fragment.
        commonDataCollectionProtocol.setLoading(false);
        commonDataCollectionProtocol.load(null);
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("");
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (!b) {
                    getActivity().finish();//如果回退栈中已经没有Fragment了，直接finish
                }
            }
        });
        barHolder.setBackTranslucent();
        ImageView iv_back = barHolder.getIv_back();
        iv_back.setBackgroundResource(R.mipmap.ic_news_back);
        ViewGroup.LayoutParams layoutParams1 = iv_back.getLayoutParams();
        layoutParams1.width = UIUtils.dip2px(30);
        layoutParams1.height = UIUtils.dip2px(30);
        iv_back.setLayoutParams(layoutParams1);
        FrameLayout fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        // Clears any margins the shared layout gives the bar frame and sets its height to
        // aty_bar_height, while the inner row below gets bar_height.
        layoutParams.setMargins(0,0,0,0);
        layoutParams.height = UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);
        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams2 = innerLayout.getLayoutParams();
        layoutParams2.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams2);
        // Seeded here from the item, so the icon chosen below shows the collected state that
        // arrived with the item.
        collectionFlag = mNewsDetailInfo.isCollection();
        BarHolder.OperateClickListener operateClickListener = new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                cancelCollection();
            }
        };
        ImageView ivOperate = barHolder.getIvOperate();
        ViewGroup.LayoutParams layoutParams3 = ivOperate.getLayoutParams();
        layoutParams3.width = UIUtils.dip2px(30);
        layoutParams3.height = UIUtils.dip2px(30);
        ivOperate.setLayoutParams(layoutParams3);
        barHolder.setOperateClickListener(operateClickListener);
        barHolder.setIvOperateVisibility(View.VISIBLE);
        if(!collectionFlag){
            barHolder.setIvOperateSrc(R.mipmap.ic_news_no_collection);
        }else{
            barHolder.setIvOperateSrc(R.mipmap.ic_news_collection);
        }
    }

    private void initEvent(){
        scroll_main.setOnScrollListener(new ScrillWithListen.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {

            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {

            }
        });
    }

    /**
     * Toggles rather than only cancelling: it sends isCollection as the opposite of
     * collectionFlag. With collectionFlag false the request carries isCollection true; on success
     * the flag becomes true, the collected icon is shown and the "added" toast appears. Any other
     * result leaves the flag and icon unchanged, so pressing again sends the same request.
     */
    private void cancelCollection(){
        Map<String, Object> map = new HashMap<>();
        map.put("newsId",(long)mNewsDetailInfo.getId());
        map.put("isCollection",!collectionFlag);
        NewsCollectionProtocol loginProtocol = new NewsCollectionProtocol();
        loginProtocol.setParames(map);
        loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo result) {
                int i = LoadResult.check(result);
                switch (i) {
                    case LoadResult.STATE_SUCCEED:
                        // Flipped only here, after the server confirms, so a failed request cannot
                        // put the icon out of step with the stored state.
                        collectionFlag = !collectionFlag;
                        if(!collectionFlag){
                            barHolder.setIvOperateSrc(R.mipmap.ic_news_no_collection);
                            UIUtils.showToastSafe("取消收藏成功");
                        }else{
                            barHolder.setIvOperateSrc(R.mipmap.ic_news_collection);
                            UIUtils.showToastSafe("收藏成功");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

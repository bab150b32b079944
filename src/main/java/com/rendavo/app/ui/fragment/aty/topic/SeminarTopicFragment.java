/*
 * Shows one topic and its seminars as a two-column grid. onCreateView inflates the layout, adds
 * the title bar and creates the header holder before getTopicDetail runs. getTopicDetail reads the
 * SeminarTopicInfo argument, sets the title, the pay button and the header, then calls
 * getTopicList. getTopicList loads the seminars asynchronously by the "topic_id" argument and
 * attaches the inner adapter. That adapter packs two seminars into each list row between a header
 * row and a footer row. TopicInfo, set in getTopicDetail, is later read by the pay click and by
 * share.
 */
package com.rendavo.app.ui.fragment.aty.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.aty.SeminarTopicInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.SeminarListTopicAsynProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.Grid2AtyHolder;
import com.rendavo.app.ui.holder.aty.TopicHeadHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;

/**
 * Doubles as the click listener for the pay button, so onClick dispatches on the view id.
 */
@Instrumented
public class SeminarTopicFragment extends Fragment implements View.OnClickListener {

private View mRootView;
    private FrameLayout fl_bar;
    private BarHolder bar;

    private BaseListView lv_topic;
    /**
     * Topic from the "TopicInfo" argument. It is null until getTopicDetail runs, and onClick and
     * share depend on it.
     */
    private SeminarTopicInfo TopicInfo;
    private TopicSeminarsAdapter topicSeminarsAdapter;
    /**
     * Header holder. It is filled from the topic first, then given to the adapter as row 0 once
     * the list arrives.
     */
    private TopicHeadHolder topicHeadHolder;
    private Button bt_commit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_aty_topic);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        lv_topic = (BaseListView) mRootView.findViewById(R.id.lv_topic);
        bt_commit = (Button) mRootView.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        // Created before getTopicDetail, which writes the topic into it.
        topicHeadHolder=new TopicHeadHolder();
        // The bar must be added before getTopicDetail, because that method sets its title.
        initBar();

        // Called on each view creation, so the list is requested again whenever the view is
        // rebuilt.
        getTopicDetail();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, applying the back and share buttons and their listeners to the same
        // bar again.
        setBar();
    }

    private void initBar() {
        // 添加标题栏
        bar = new BarHolder();
        fl_bar.addView(bar.getRootView());
    }

    public void setBar() {
        bar.setBackButtonVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        bar.setIvOperateSrc(R.mipmap.ic_media_portrait_share);
        bar.setIvOperateVisibility(View.VISIBLE);
        // The share icon calls share(), which reads the loaded TopicInfo.
        bar.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                share();
            }
        });
        // Back finishes the host activity as a whole.
        bar.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });

    }

    private void finish() {
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // Pause goes to the analytics agent before the framework's pause.
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // The analytics agent sees the click before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Pay button: hands 1 and the topic id, turned into a string, to
            // IntentUtils.ToSignActivity.
            case R.id.bt_commit:
                //支付
                IntentUtils.ToSignActivity(1,""+TopicInfo.getTopicId());
                break;
        }
    }

    public void getTopicDetail() {
        Bundle bundle = getArguments();
        // Needs a serializable "TopicInfo" argument. If it is absent, the getTitle call below
        // throws a NullPointerException.
        TopicInfo = (SeminarTopicInfo)bundle.getSerializable("TopicInfo");

        bar.setTitle(TopicInfo.getTitle());
        int payType = TopicInfo.getPayType();
        boolean hasBought = TopicInfo.isHasBought();
        // Logs both flags appended to the method name, for example "getTopicDetailfalse1".
        LogUtils.e("getTopicDetail"+hasBought+payType);
        // The pay button is visible only when the topic is unbought and payType is 1. Any other
        // combination hides it.
        if (!hasBought && payType==1){
            bt_commit.setVisibility(View.VISIBLE);
        }else {
            bt_commit.setVisibility(View.GONE);
        }

        // 设置头部信息
        topicHeadHolder.setData(TopicInfo);
        //获取聚合专题列表
        getTopicList();
    }
    //获取聚合专题列表
    private void getTopicList() {
        // Uses the int "topic_id" argument, which is 0 when absent, rather than the topic object's
        // id.
        int topic_id = getArguments().getInt("topic_id");
        SeminarListTopicAsynProtocol protocol = new SeminarListTopicAsynProtocol();
        protocol.setId(topic_id + "");
        // A new adapter is built and attached on each successful load. Other states change
        // nothing.
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // Unchecked assignment from the raw BaseInfo. The success branch treats
                        // the payload as a seminar list.
                        BaseInfo<List<SeminarInfo>> myBaseInfo = baseInfo;
                        // This local list shadows the TopicInfo field. The field still holds the
                        // topic object.
                        List<SeminarInfo> TopicInfo = myBaseInfo.getDataInfo().getInfo();
                        topicSeminarsAdapter = new TopicSeminarsAdapter(lv_topic, TopicInfo);

                        topicSeminarsAdapter.setmHeadHolder(topicHeadHolder);
                        // The header gets the seminar count, not the number of grid rows: 5
                        // seminars show 5.
                        topicHeadHolder.setCount(TopicInfo.size());

                        lv_topic.setAdapter(topicSeminarsAdapter);
                        break;
                }

            }
        });
    }


    class TopicSeminarsAdapter extends ListBaseAdapter<SeminarInfo> {


        /**
         * Assigned in getTopicList before the adapter is attached, so row 0 always has a holder.
         */
        private BaseHolder mHeadHolder;
        public static final int Head_Type = 2;

        public BaseHolder getmHeadHolder() {
            return mHeadHolder;
        }

        public void setmHeadHolder(BaseHolder mHeadHolder) {
            this.mHeadHolder = mHeadHolder;
        }

        public TopicSeminarsAdapter(AbsListView listView, List<SeminarInfo> list) {
            super(listView, list);
            BaseHolder moreHolder = getMoreHolder();
            // Changes the base footer's "no more" text to this screen's string.
            TextView loading_has_nomore = (TextView) moreHolder.getRootView().findViewById(R.id.loading_has_nomore);
            loading_has_nomore.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        protected BaseHolder getHolder() {
            // Each grid row holder carries two seminars: one set through setData and one through
            // setData2.
            return new Grid2AtyHolder();
        }

        @Override
        public void hasMore(List<SeminarInfo> datas) {
            // Passes 1 to the footer holder for whatever data set it receives.
            getMoreHolder().setData(1);
        }

        @Override
        public List<SeminarInfo> onLoadMore() {
            //不加载更多
            return null;
        }

        //点击监听事件
        @Override
        public void onItemClickInner(int position) {
        }

        // 每行显示两个条目
        @Override
        public int getCount() {
            // Rounds the seminar count up to pairs, then adds the header and footer. 5 seminars
            // give 3 + 2 = 5 rows; an empty list gives 0 + 2 = 2.
            return mDatas != null ? (mDatas.size() + 1) / 2 + 2 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<SeminarInfo> holder = null;
            // A view recycled by ListView comes from the same view type, so the holder in its tag
            // fits the row being drawn.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == Head_Type) {
                    holder = getmHeadHolder();
                } else {
                    if (getItemViewType(position) == 0) {
                        holder = getMoreHolder();
                    } else {
                        holder = getHolder();
                    }
                }
            }
            // Only grid rows are bound here. The header was filled in getTopicDetail and the
            // footer through hasMore.
            if (getItemViewType(position) == 1) {
                // Row p holds seminars 2p-2 and 2p-1, so row 1 shows indices 0 and 1, and row 3
                // shows 4 and 5.
                holder.setData(mDatas.get(position * 2 - 2));
                // The second slot is filled only if that index exists. With 5 seminars, row 3 asks
                // for index 5, which fails, so that row shows one seminar.
                if (mDatas.size() > position * 2 - 1) {
                    ((Grid2AtyHolder) holder).setData2(mDatas.get(position * 2 - 1));
                }
            }
            // Each call records the holder in the base adapter's displayed list, including reused
            // holders.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // One more type than the base adapter declares, for the header.
            return super.getViewTypeCount() + 1;
        }

        // 0: 加载更多, 1: 普通条目, 2: 头部
        @Override
        public int getItemViewType(int position) {
            // The type depends only on position. With 5 seminars, position 0 gives 2, positions 1
            // to 3 give 1, and position 4 gives 0.
            if (position == 0) {
                return Head_Type;
            }
            if (position == getCount() - 1) {
                return 0;
            }
            return 1;
        }

    }
    private void share() {
        HashMap<String , String> map = new HashMap<String, String>();
        // Logs a "share" analytics event with an empty attribute map before opening the share
        // screen.
        MobclickAgent.onEvent(getActivity(), "share", map);

        // Forwards the topic's share title, description, URL and image, with null as the last
        // argument.
        IntentUtils.ToShareActivity(TopicInfo.getShareTitle(),TopicInfo.getShareDescription(),TopicInfo.getShareUrl(),TopicInfo.getShareImg(),null);
        }

    //分享事件
    public void shareMsg(String shareTitle , String shareContent , String targetUri , String imgPath){
        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE
        };
        UMImage image = new UMImage(BaseActivity.getForegroundActivity(), imgPath);
        new ShareAction(BaseActivity.getForegroundActivity()).
                withText("hello")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .open();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 统计页面
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 统计页面
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 统计页面
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}

/*
 * Shows one topic and the seminars under it. onCreateView inflates the layout, adds the title bar
 * and builds the header holder. getTopicDetail then reads the SeminarTopicInfo passed in the
 * arguments to set the title, the pay button and the header, and getTopicList fetches the seminar
 * list asynchronously by the "topic_id" argument. On success the inner adapter lays the rows out
 * as header, one seminar per row, then a footer. The topic kept in TopicInfo is also read by the
 * pay click and by share, so both rely on getTopicDetail having run first.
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
import com.rendavo.app.ui.holder.aty.TopicCourseListItemHolder;
import com.rendavo.app.ui.holder.aty.TopicHeadHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own click listener for the pay button, so onClick only dispatches on the
 * view id.
 */
@Instrumented
public class CourseTopicFragment extends Fragment implements View.OnClickListener {

private View mRootView;
    private FrameLayout fl_bar;
    private BarHolder bar;

    private BaseListView lv_topic;
    /**
     * Topic read from the "TopicInfo" argument. It is null until getTopicDetail runs, and onClick
     * and share read it later.
     */
    private SeminarTopicInfo TopicInfo;
    private TopicSeminarsAdapter topicSeminarsAdapter;
    /**
     * Header row holder. It is filled before the list loads and is then handed to the adapter to
     * draw row 0.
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
        // Must exist before getTopicDetail, which fills it with the topic data.
        topicHeadHolder=new TopicHeadHolder();
        // The bar has to exist before getTopicDetail, because that method sets the title on it.
        initBar();

        // Runs from onCreateView, so every recreated view reads the arguments again and requests
        // the list again.
        getTopicDetail();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, setting the back and share buttons and their listeners again on the
        // same bar.
        setBar();
    }

    private void initBar() {
        // 添加标题栏
        bar = new BarHolder();
        // The bar's root view is placed inside the fl_bar container of the layout.
        fl_bar.addView(bar.getRootView());
    }

    public void setBar() {
        bar.setBackButtonVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        bar.setIvOperateSrc(R.mipmap.ic_media_portrait_share);
        bar.setIvOperateVisibility(View.VISIBLE);
        // The share icon calls share(), which needs TopicInfo to be loaded already.
        bar.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                share();
            }
        });
        // Back finishes the whole host activity, not only this fragment.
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
        // The pause is reported to the analytics agent before the framework's own pause runs.
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // The click is reported to the analytics agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Pay button: passes 1 and the topic id, turned into a string, to
            // IntentUtils.ToSignActivity.
            case R.id.bt_commit:
                //支付
                IntentUtils.ToSignActivity(1,""+TopicInfo.getTopicId());
                break;
        }
    }

    public void getTopicDetail() {
        Bundle bundle = getArguments();
        // The caller must supply a serializable "TopicInfo" argument. Without it, the getTitle
        // call below throws a NullPointerException.
        TopicInfo = (SeminarTopicInfo)bundle.getSerializable("TopicInfo");

        bar.setTitle(TopicInfo.getTitle());

        int payType = TopicInfo.getPayType();
        boolean hasBought = TopicInfo.isHasBought();
        // The pay button shows only for an unbought topic with payType 1. For example, hasBought
        // false with payType 0 hides it.
        if (!hasBought && payType==1){
            bt_commit.setVisibility(View.VISIBLE);
        }else {
            bt_commit.setVisibility(View.GONE);
        }

        // 设置头部信息
        topicHeadHolder.setData(TopicInfo);
        //获取聚合课程列表
        getTopicList();
    }
    //获取聚合专题列表
    private void getTopicList() {
        // The list is fetched by the separate int "topic_id" argument, which Bundle.getInt returns
        // as 0 when absent. It does not use the topic object's id.
        int topic_id = getArguments().getInt("topic_id");
        SeminarListTopicAsynProtocol protocol = new SeminarListTopicAsynProtocol();
        protocol.setId(topic_id + "");
        // Each successful load builds and attaches a new adapter. Any other load state leaves the
        // list as it was.
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // Unchecked assignment from the raw BaseInfo. The success branch treats
                        // the payload as a seminar list.
                        BaseInfo<List<SeminarInfo>> myBaseInfo = baseInfo;
                        // This local list shadows the TopicInfo field, which still holds the topic
                        // object.
                        List<SeminarInfo> TopicInfo = myBaseInfo.getDataInfo().getInfo();
                        topicSeminarsAdapter = new TopicSeminarsAdapter(lv_topic, TopicInfo);

                        topicSeminarsAdapter.setmHeadHolder(topicHeadHolder);
                        // The header receives the seminar count, for example 3 for a three-item
                        // list.
                        topicHeadHolder.setCount(TopicInfo.size());

                        lv_topic.setAdapter(topicSeminarsAdapter);
                        break;
                }

            }
        });
    }


    class TopicSeminarsAdapter extends ListBaseAdapter<SeminarInfo> {


        /**
         * Set in getTopicList before the adapter is attached, so getView finds it when drawing row
         * 0.
         */
        private BaseHolder mHeadHolder;
        public static final int Head_Type = 2;

        public BaseHolder getmHeadHolder() {
            return mHeadHolder;
        }

        public void setmHeadHolder(BaseHolder mHeadHolder) {
            this.mHeadHolder = mHeadHolder;
        }

        /**
         * Replaces the text of the base footer's "no more" label with this screen's string.
         */
        public TopicSeminarsAdapter(AbsListView listView, List<SeminarInfo> list) {
            super(listView, list);
            BaseHolder moreHolder = getMoreHolder();
            TextView loading_has_nomore = (TextView) moreHolder.getRootView().findViewById(R.id.loading_has_nomore);
            loading_has_nomore.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        protected BaseHolder getHolder() {
            return new TopicCourseListItemHolder();
        }

        @Override
        public void hasMore(List<SeminarInfo> datas) {
            // Passes 1 to the footer holder for any data set it is given.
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

            // Row 0 is the header and the last row is the footer, so only rows 1..n map to
            // mDatas[position - 1]. With 3 seminars, position 4 gives index 3, which fails the
            // size check.
            if ((position - 1) < mDatas.size() && position > 0) {
                int seminarId = mDatas.get(position - 1).getSeminarId();
                IntentUtils.ToAtyDetail(seminarId);
            }
        }

        @Override
        public int getCount() {
            // Seminar count plus the header and footer rows: 3 seminars give 5 rows, and an empty
            // list gives 2.
            return mDatas != null ? mDatas.size() + 2 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<SeminarInfo> holder = null;
            // A recycled view carries its holder as its tag and is reused. ListView only recycles
            // views within the same item view type, so the kind of holder matches.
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
            // Only seminar rows are bound here. The header was filled in getTopicDetail and the
            // footer through hasMore.
            if (getItemViewType(position) == 1) {
                holder.setData(mDatas.get(position - 1));
            }
            // Every call adds the holder to the base adapter's displayed list, including reused
            // holders.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // Adds one type to the base adapter's count for the header row.
            return super.getViewTypeCount() + 1;
        }

        // 0: 加载更多, 1: 普通条目, 2: 头部
        @Override
        public int getItemViewType(int position) {
            // The type depends only on position. With 3 seminars, position 0 gives 2, positions 1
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
        // Records a "share" analytics event with no attributes before opening the share screen.
        MobclickAgent.onEvent(getActivity(), "share", map);

        // Passes the topic's share title, description, URL and image, with null as the last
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
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .open();
    }

    /**
     * Each hide or show change is forwarded to the analytics agent after the framework handles it.
     */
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

    /**
     * The hint is forwarded to the analytics agent after the framework records it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 统计页面
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}

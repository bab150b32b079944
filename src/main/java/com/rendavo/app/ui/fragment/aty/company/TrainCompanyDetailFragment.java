/*
 * Shows a company's detail screen: a transparent bar over a list whose header row is a
 * TrainCompanyHolder and whose other rows show two seminars each. onCreateView reads the company
 * id, company info, first seminar page, hasMore flag and start cursor from the arguments, then
 * builds the list and its inner adapter. The adapter fetches further pages in onLoadMore, which
 * advances the fragment's start and hasMore fields, and its load-more row reads hasMore back.
 * Scrolling fades the bar in as the header's zoom image leaves the screen.
 */
package com.rendavo.app.ui.fragment.aty.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.company.CompanySeminarListASynProtocol;
import com.rendavo.app.http.protocol.company.CompanySeminarListProtocol;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.LectureHolder;
import com.rendavo.app.ui.holder.company.CompanyGrid2AtyHolder;
import com.rendavo.app.ui.holder.company.TrainCompanyHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainCompanyDetailFragment extends BaseBarFragment {
    private TrainCompanyHolder companyHolder;

    //tmp data
    private int start;
    /**
     * Page size, sent as count with each request. The start field above is the cursor sent as
     * start, and it is replaced by the server's cur value after each successful page.
     */
    private int count;
    private LectureHolder lectureHolder;

    private CompanySeminarsAdapter mAdapter; //list adapter
    protected List<SeminarInfo> mDatas;
    private BaseListView mListView ;
    private CompanyInfo companyInfo;
    private View headview;
    private int companyId;
    /**
     * The adapter reads this to choose the load-more row state. It is replaced first by the
     * arguments and then by each page response.
     */
    private boolean hasMore = true;
    private int page = 2;//分页数
    private int per_page;//每一页多少列数据
    private int jobId;
    private int seminar_id;

    /**
     * Header image whose height sets the range over which the bar fades.
     */
    private ImageView iv_zoom;
    /**
     * Bar frame whose alpha the scroll listener changes.
     */
    private FrameLayout barfllayout;
    private View contentView;

    private BarHolder barHolder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the base onCreateView steps instead of calling it, but with the transparent-bar
        // layout.
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);

        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        initBarFragment();
        // getBar is usable only now that initBarFragment has run.
        barHolder= getBar();
        barfllayout = barHolder.getFrameLayout();
        Bundle bundle = getArguments();
        companyId = bundle.getInt("companyId");

        companyInfo = (CompanyInfo) bundle.getSerializable("companyinfo");
        List<SeminarInfo> TopicInfo = (List<SeminarInfo>) bundle.getSerializable("TopicInfo");
        // A missing key reads as false, which replaces the field's initial true.
        hasMore = bundle.getBoolean("hasMore");
        start=bundle.getInt("start") ;

        // count and per_page read the same resource value.
        count=UIUtils.getResources().getInteger(R.integer.list_per_page);

        mDatas = TopicInfo;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        creatview();
        return mRootView;
    }

    /**
     * The header holder is set before setAdapter so the list can draw row 0, and the list is added
     * to fl_content last.
     */
    private void creatview() {
        mListView = new BaseListView(UIUtils.getContext());//每次进入该页面都会执行此方法
        mAdapter = new CompanySeminarsAdapter(mListView, mDatas);
        companyHolder=new TrainCompanyHolder();
        companyHolder.setData(companyInfo);
        companyHolder.setFragment(this);
        // iv_zoom and headview come from the header holder and are used by the scroll listener.
        iv_zoom = companyHolder.getIv_zoom();
        headview=companyHolder.getRootView();
        mAdapter.setData(mDatas);
        mAdapter.setmHeadHolder(companyHolder);
        mListView.setAdapter(mAdapter);
        setListScrollListener();

        setContview(mListView);


    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Restarts paging from start 1 and loads the first page asynchronously. Only STATE_SUCCEED
     * changes anything, replacing mDatas and the adapter's data; any other result leaves the list
     * as it was.
     */
    private void getCompanySeminarList() {
        start=1;
        CompanySeminarListASynProtocol protocol=new CompanySeminarListASynProtocol();
        protocol.setId("" + companyId);
        protocol.setLoading(true);
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("start",""+start);
        map.put("count",""+count);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result=LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<SeminarInfo>> myBaseInfo =(BaseInfo<List<SeminarInfo>>) baseInfo;
                        hasMore = baseInfo.getDataInfo().isHasMore();
                        // The server's cur value becomes the start of the next onLoadMore request.
                        start = baseInfo.getDataInfo().getCur();
                        List<SeminarInfo> TopicInfo = (List<SeminarInfo>) myBaseInfo.getDataInfo().getInfo();
                        mDatas = TopicInfo;

                        mAdapter.setmHeadHolder(companyHolder);
                        // The adapter is attached again and then given the new list, and
                        // notifyDataSetChanged redraws the rows from it.
                        mListView.setAdapter(mAdapter);

                        mAdapter.setData(mDatas);
                        mAdapter.notifyDataSetChanged();

                        break;
                }
            }
        });
    }
    private  void  setListScrollListener(){
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (headview!=null)
                {
                    final int height=iv_zoom.getHeight();
                    final float headtop=headview.getY();//headview y方向的top坐标
                    // Fades while part of the zoom image is still on screen. With image
                    // height 300 and header top at -150, alpha is 0.5. Once the top passes -300,
                    // or the header row is off screen, the alpha is full.
                    if (firstVisibleItem==0 && (height+headtop)>=0) {
                        // At rest headtop is 0, so the bar starts fully transparent.
                        float Y =-headtop/height;
                        barfllayout.setAlpha(Y);
                    } else {
                        barfllayout.setAlpha(1f);
                    }
                }
            }
        });

    }


    @Override
    public void setBar() {
        // The base onStart calls this method, so these settings are applied again each time the
        // fragment starts.
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setOperateVisibility(View.GONE);
        // companyInfo comes from the arguments and must be present before the first start.
        barHolder.setTitle(companyInfo.getCompanyShortname());
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // popBackStackImmediate returns false when there is nothing to pop, and then the
                // whole activity is closed instead.
                boolean b=    getActivity().getSupportFragmentManager().popBackStackImmediate();
               if (!b) {
                    getActivity().finish();
                }
            }
        });

        barHolder.setBackTranslucent();//透明化背景
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));//要求覆盖bar,
        //fl_content是FrameLayout对象保存fragement内容的
        FrameLayout  fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();//获取到的是FrameLayout类型
        // Clears the margins so the bar sits at the edge of its parent.
        layoutParams.setMargins(0,0,0,0);

        // The outer bar frame takes aty_bar_height, while the inner layout below takes bar_height.
        layoutParams.height= UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);

        RelativeLayout innerLayout=barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams1=innerLayout.getLayoutParams();
        layoutParams1 .height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams1);

    }

    @Override
    public void onDestroy() {
        // The header holder is recycled before the base onDestroy clears the bar listener.
        companyHolder.fragmentRecycle();

        super.onDestroy();
    }

    // tmp adapter
    class CompanySeminarsAdapter extends ListBaseAdapter<SeminarInfo> {

        /**
         * View type of the header at position 0; the load-more row is type 0 and seminar rows are
         * type 1.
         */
        public static final int Head_Type=2;
        private BaseHolder mHeadHolder;

        public BaseHolder getmHeadHolder() {
            return mHeadHolder;
        }

        public void setmHeadHolder(BaseHolder mHeadHolder) {
            this.mHeadHolder = mHeadHolder;
        }

        public CompanySeminarsAdapter(AbsListView listView, List<SeminarInfo> list) {
            super(listView, list);
            // Replaces the load-more row's no-more text with load_has_nomoreaty.
            BaseHolder moreHolder = getMoreHolder();
            View contentView = moreHolder.getRootView();
            TextView load_has_nomore = (TextView) contentView.findViewById(R.id.loading_has_nomore);
            load_has_nomore.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }
        @Override
        public boolean hasMore() {//是否有加载更多的布局
            return TrainCompanyDetailFragment.this.hasMore;
        }
        @Override
        protected BaseHolder getHolder() {

            return new CompanyGrid2AtyHolder();
        }
        @Override
        public void hasMore(List<SeminarInfo> datas) {
            // A null page gives 2. Otherwise the code is 0 while the fragment's hasMore is true
            // and 1 when it is false. The load-more holder interprets these codes.
            if (datas == null) {
                getMoreHolder().setData(2);
            } else {
                if (TrainCompanyDetailFragment.this.hasMore) {
                    getMoreHolder().setData(0);
                } else {
                    getMoreHolder().setData(1);
                }
            }
        }
        @Override
        public List<SeminarInfo> onLoadMore() {
            CompanySeminarListProtocol protocol=new CompanySeminarListProtocol();
            protocol.setId("" + TrainCompanyDetailFragment.this.companyId);
            Map<String,String> map=new HashMap<String, String>();
            map.put("start",""+TrainCompanyDetailFragment.this.start);
            map.put("count",""+TrainCompanyDetailFragment.this.count);
            protocol.setParames(map);
            BaseInfo<List<SeminarInfo>> info = protocol.load();
            List<SeminarInfo> datas;
            if (LoadResult.check(info)==LoadResult.STATE_SUCCEED){
                TrainCompanyDetailFragment.this.hasMore  = info.getDataInfo().isHasMore();
                TrainCompanyDetailFragment.this.start = info.getDataInfo().getCur();
                 datas = (List<SeminarInfo>) info.getDataInfo().getInfo();
            }else{
                datas = super.onLoadMore();
            }
            return datas;
        }



        @Override
        public void onItemClickInner(int position) {

        }

        @Override
        public int getCount() {
            // Two seminars per row plus the header and load-more rows. For example, 5 seminars
            // give 3 + 2 = 5 rows, an empty list gives 2, and a null list gives 1, the header
            // alone.
            return mDatas != null?(mDatas.size()+1)/2 +2: 1;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BaseHolder<SeminarInfo> holder;
            if(convertView!=null&& convertView.getTag() instanceof BaseHolder) {
                holder=(BaseHolder<SeminarInfo>)convertView.getTag();//将convertView的tag强转为BaseHolder类型，因为convertview是view类型的
            }
            else {
                //view为空，不能复用，需要新建holder
                if(getItemViewType(position)==Head_Type)//如果当前是头部的holder
                {holder=getmHeadHolder();
                }
                else if(getItemViewType(position)==0){
                    //如果是加载更多的holder
                    holder = getMoreHolder();
                }
                else {
                    holder = getHolder();//上边两种都不是的话应该是子类，也就是子类实现的holder。

                }
            }
            // Row p shows items 2p-2 and 2p-1. With 5 seminars, row 3 gets item 4, and setData2 is
            // skipped because item 5 does not exist.
            if(getItemViewType(position)==1) {//如果是普通的holder,每行显示两条数据

               holder.setData(mDatas.get(position*2-2));
               if (mDatas.size()>(position*2-1)) ((CompanyGrid2AtyHolder)holder).setData2(mDatas.get(position*2-1));
            }

            mDisplayedHolders.add(holder);//mDisplayedHolders为BaseAdapter成员变量集合，保存显示过的holder

            return holder.getRootView();
        }
        @Override
        public int getViewTypeCount() {
            //定义listview多布局返回视图的类型
            return super.getViewTypeCount() + 1;
        }
        @Override
        public int getItemViewType(int position) {
            // The header is checked first, so with only one row, position 0 is the header rather
            // than the load-more row.
            return position==0?Head_Type:(position==getCount()-1?0:1);

        }
    }


}

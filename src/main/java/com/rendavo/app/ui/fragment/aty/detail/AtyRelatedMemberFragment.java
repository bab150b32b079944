/*
 * Shows the members who joined a seminar in a paged list inside an inflated wrapper layout. load()
 * fetches the first batch with SeminarSpecialJoinsProtocol, sending only the seminar id and an
 * empty parameter map, and stores it in mDatas. Later batches come from MemberAdapter.onLoadMore
 * through SeminarJoinsProtocol with page and per_page parameters. Both requests use the HeadInfo
 * from the fragment's arguments.
 */
package com.rendavo.app.ui.fragment.aty.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.MemberInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.aty.SeminarJoinsProtocol;
import com.rendavo.app.http.protocol.aty.SeminarSpecialJoinsProtocol;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.ListMemberHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyRelatedMemberFragment extends BaseViewpagerFragment<MemberInfo> {

    private BaseListView mListView;
    private MemberAdapter mAdapter;
    private int page = 1, per_page;
    private SeminarJoinInfo mSeminarJoinInfo;
    private int mScreenY;
    private int mListViewFirstItem;
    private boolean mIsScrollToUp = false;
    private int mCurrentY,mFirstY,direction;
    private HeadInfo mheadInfo;
    private int mTouchSlop = 300;//拖动的最低距离
    private Bundle bundle;


    @Override
    protected int load() {
        // per_page is fixed at 10 here and sent by onLoadMore, while hasMore divides by the
        // list_per_page resource.
        per_page = 10;
        Map<String, String> map = new HashMap<>();
        SeminarSpecialJoinsProtocol protocol = new SeminarSpecialJoinsProtocol();
        // mheadInfo is read from the arguments here, since load() runs before createLoadedView.
        mheadInfo = (HeadInfo) getArguments().getSerializable("HeadInfo");
        protocol.setId(mheadInfo.getId() + "");
        protocol.setParames(map);
        BaseInfo<List<MemberInfo>> info = protocol.load();
        int result = LoadResult.check(info);
        if (result == LoadResult.STATE_SUCCEED) {
            mDatas = info.getDataInfo().getInfo();
        }
        return result;
    }

    @Override
    protected View createLoadedView() {

        RelativeLayout rlbase = (RelativeLayout) UIUtils.inflate(R.layout.list_item_atymember_warper);
        mListView = new BaseListView(UIUtils.getContext());

        mAdapter = new MemberAdapter(mListView, mDatas);

        mListView.setAdapter(mAdapter);
        // Adding the list at index 0 places it below the wrapper's own children, which are drawn
        // over it.
        rlbase.addView(mListView,0);
        mContentView.setListview(mListView);

        bundle = getArguments();
        mSeminarJoinInfo = (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
        mheadInfo = (HeadInfo) bundle.getSerializable("HeadInfo");
        return rlbase;
    }

    //数据加载以后的结果
    class MemberAdapter extends ListBaseAdapter<MemberInfo> {
        /**
         * Holds only what onLoadMore has fetched, not the batch from load(), and hasMore counts
         * it.
         */
        private List<MemberInfo> listMemberInfo = new ArrayList<>();

        public MemberAdapter(AbsListView listView, List<MemberInfo> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListMemberHolder();
        }

        @Override
        public boolean hasMore() {
            int per_page = UIUtils.getContext().getResources().getInteger(R.integer.list_per_page);
            // An empty list counts as a full page, so the first load-more always runs; with a page
            // size of 10, 10 fetched members give true and 17 give false.
            return listMemberInfo.size() %per_page== 0;
        }

        @Override
        public List<MemberInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            // page starts at 1, so the first load-more also asks for page 1, from
            // SeminarJoinsProtocol rather than the protocol used by load().
            map.put("page", "" + page);
            map.put("per_page", "" + per_page);
            SeminarJoinsProtocol seminarJoinsProtocol = new SeminarJoinsProtocol();
            seminarJoinsProtocol.setId(mheadInfo.getId() + "");
            seminarJoinsProtocol.setParames(map);
            BaseInfo<List<MemberInfo>> info = seminarJoinsProtocol.load();
            List<MemberInfo> data;
            if (LoadResult.check(info) == LoadResult.STATE_SUCCEED) {
                listMemberInfo.addAll((Collection<MemberInfo>) info.getDataInfo().getInfo());
                // page advances only on success, so a failed request is retried with the same
                // page.
                page++;
                data = info.getDataInfo().getInfo();
            } else {
                data = super.onLoadMore();
            }
            return data;
        }

        @Override
        public void onItemClickInner(int position) {

        }
    }

    @Override
    protected void refresh() {

    }

    private void ListChangerListener() {
    }
}

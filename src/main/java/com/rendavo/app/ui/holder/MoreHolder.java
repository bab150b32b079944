package com.rendavo.app.ui.holder;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.ui.adapter.DefaultAdapter;
import com.rendavo.app.util.UIUtils;

/**
 * The load-more row at the end of a list: 0 more to load, 1 nothing more, 2 loading failed (a tap
 * retries). Showing the row in state 0 starts the next page.
 */
public class MoreHolder extends BaseHolder<Integer> {
    public static final int HAS_MORE = 0;
    public static final int NO_MORE = 1;
    public static final int ERROR = 2;

    private View mLoading;
    private View mNoMore;
    private View mError;
    private DefaultAdapter mAdapter;

    public MoreHolder(DefaultAdapter adapter, boolean hasMore) {
        mAdapter = adapter;
        setData(hasMore ? HAS_MORE : NO_MORE);
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_more);
        mLoading = view.findViewById(R.id.loading_more);
        mNoMore = view.findViewById(R.id.loading_has_nomore);
        mError = view.findViewById(R.id.loading_error);
        mError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(HAS_MORE);
                mAdapter.loadMore();
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        int state = getData();
        mLoading.setVisibility(state == HAS_MORE ? View.VISIBLE : View.GONE);
        mNoMore.setVisibility(state == NO_MORE ? View.VISIBLE : View.GONE);
        mError.setVisibility(state == ERROR ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getRootView() {
        if (mAdapter != null && getData() == HAS_MORE) {
            mAdapter.loadMore();
        }
        return super.getRootView();
    }
}

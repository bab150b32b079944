/*
 * Drives a search screen with three parts: hot and recommended keyword tags fetched from the
 * server, a recent-search list stored as a JSON array string in preferences, and a paged result
 * list. The search button, a tapped tag and a history row all lead to doSearch. doSearch builds a
 * fresh result adapter, sends a URL-encoded first-page request and switches between the result and
 * no-result panels. Paging state (start, count, hasMore, searchWords) is shared between doSearch's
 * callback and the adapter's onLoadMore, and each new search resets it. Back and finish first
 * return from a result panel to the start view, and only close the screen after that.
 */
package com.rendavo.app.ui.activity.aty;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SearchInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.SearchHotProtocol;
import com.rendavo.app.http.protocol.aty.SeminarListAsynProtocol;
import com.rendavo.app.http.protocol.aty.SeminarListProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.adapter.SimpleBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.search.ListAtySearchHolder;
import com.rendavo.app.ui.holder.aty.search.SearchHistoryHolder;
import com.rendavo.app.ui.holder.aty.search.SearchHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 搜索界面
 * 
 */
public class AtySearchActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_search_hot1;
	private TextView tv_search_hot2;
	private TextView tv_search_hot3;
	private TextView tv_search_recommand1;
	private TextView tv_search_recommand2;
	private TextView tv_search_recommand3;
	private BaseListView lv_historysearch;
	private EditText et_search_content;
	private SearchHolder searchHolder;
	/**
	 * Backs the recent-search list; refreshSearchlayout hands it a new list each time history is
	 * reloaded from preferences.
	 */
	private SearchHistoryAdapter mAdapter;
	/** 最近搜索 */
	private List<String> historyList;
	/** 最近搜索owner */
	private LinearLayout ll_searchhistory;
	/** 清空历史 */
	private TextView tv_clear_history;
	/** 搜索无结果owner */
	private FrameLayout search_noresult;
	/** 搜索有结果owner */
	private FrameLayout fl_search_result;
	private RelativeLayout rl_back;

	private BaseListView mResultList;// 搜索结果列表
	/**
	 * Recreated by every doSearch call, so its identity marks which search is current.
	 */
	private SearchResultAdapter mSearchResultAdapter;
	/** 分页start */
	private int start = 1;
	/** 分页每次获取的条数 */
	private int count;
	/** 是否还有更多 */
	private boolean hasMore = true;
	private List<SeminarInfo> SeminarInfos;
	/** 搜索内容 */
	private String searchWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen uses a shared base layout; the search UI comes from searchHolder's root view,
		// which is added into fl_fragment2 before any of its children are looked up.
		setContentView(R.layout.activity_base);

		searchHolder = new SearchHolder();
		FrameLayout fl_fragment2 = (FrameLayout) findViewById(R.id.fl_fragment2);
		View contentview = searchHolder.getRootView();
		fl_fragment2.addView(contentview);
		// The callback only writes into searchHolder, which already exists here, so the request
		// can start before the tag views are found.
		getHotInfo();
		// 搜索按钮
		Button search_bt = (Button) contentview.findViewById(R.id.search_bt);
		search_bt.setOnClickListener(this);
		// 搜索热门标签
		tv_search_hot1 = (TextView) contentview.findViewById(R.id.tv_search_hot1);
		tv_search_hot2 = (TextView) contentview.findViewById(R.id.tv_search_hot2);
		tv_search_hot3 = (TextView) contentview.findViewById(R.id.tv_search_hot3);
		// 热门推荐标签
		tv_search_recommand1 = (TextView) contentview.findViewById(R.id.tv_search_recommand1);
		tv_search_recommand2 = (TextView) contentview.findViewById(R.id.tv_search_recommand2);
		tv_search_recommand3 = (TextView) contentview.findViewById(R.id.tv_search_recommand3);
		// 最近搜索list
		lv_historysearch = (BaseListView) contentview.findViewById(R.id.lv_historysearch);
		// 最近搜索清空历史
		tv_clear_history = (TextView) contentview.findViewById(R.id.tv_clear_history);
		// 最近搜索owner
		ll_searchhistory = (LinearLayout) contentview.findViewById(R.id.ll_searchhistory);
		// 搜索输入框
		et_search_content = (EditText) contentview.findViewById(R.id.et_search_content);
		// 搜索无结果
		search_noresult = (FrameLayout) contentview.findViewById(R.id.search_noresult);
		// 搜索有结果
		fl_search_result = (FrameLayout) contentview.findViewById(R.id.fl_search_result);
		// 返回
		rl_back = (RelativeLayout) contentview.findViewById(R.id.rl_back);

		tv_search_hot1.setOnClickListener(this);
		tv_search_hot2.setOnClickListener(this);
		tv_search_hot3.setOnClickListener(this);

		tv_search_recommand1.setOnClickListener(this);
		tv_search_recommand2.setOnClickListener(this);
		tv_search_recommand3.setOnClickListener(this);

		rl_back.setOnClickListener(this);
		tv_clear_history.setOnClickListener(this);

		/** 分页每次获取的条数 */
		count = getResources().getInteger(R.integer.list_per_page);
		// 搜索结果Lits
		mResultList = (BaseListView) contentview.findViewById(R.id.lv_search);
		// Must run in onCreate because onStart's refreshSearchlayout calls mAdapter, which
		// initlist creates.
		initlist();
		initEvent();
	}

	/** 初始化相关事件 */
	private void initEvent() {
		et_search_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box, e.g. deleting its last character, hides both result panels and
				// shows the history again; setting a non-empty keyword never triggers this.
				String et_txt = et_search_content.getText().toString();
				if (StringUtils.isEmpty(et_txt)) {
					backToStart();
				}
			}
		});
	}

	private void initlist() {
		// 最近搜索list初始化
		historyList = new ArrayList<String>();
		mAdapter = new SearchHistoryAdapter(lv_historysearch, historyList);
		lv_historysearch.setAdapter(mAdapter);
		lv_historysearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Reads historyList at click time, so it sees the list last loaded by
				// refreshSearchlayout; this path does not re-save history, so the order stays the
				// same.
				doClickSearch(historyList.get(position));
			}
		});
	}

	@Override
	protected void onStart() {
		// Reloads history from preferences each time the screen becomes visible, before
		// super.onStart.
		refreshSearchlayout();
		super.onStart();
	}

	/**
	 * 更新搜索页面历史记录布局
	 */
	private void refreshSearchlayout() {
		historyList = getHistorySearch();
		int size = historyList.size();
		if (size > 0) {
			ll_searchhistory.setVisibility(View.VISIBLE);
			mAdapter.setData(historyList);
			mAdapter.notifyDataSetChanged();
		} else {
			// With no history the whole section is hidden and the adapter keeps its old data.
			ll_searchhistory.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		int search_noresult_visibility = search_noresult.getVisibility();
		int fl_search_result_visibility = fl_search_result.getVisibility();
		// While either result panel is showing, finish only returns to the start view, so leaving
		// from a result takes two presses of back or rl_back.
		if (search_noresult_visibility == View.VISIBLE || fl_search_result_visibility == View.VISIBLE) {
			backToStart();
		} else {
			super.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}

	}

	/** 2个有结果布局消失，切换到搜索起始页面 */
	private void backToStart() {
		search_noresult.setVisibility(View.GONE);
		fl_search_result.setVisibility(View.GONE);
		refreshSearchlayout();
	}

	@Override
	public void onBackPressed() {
		// Routed through finish so the hardware back key gets the same two-step behaviour.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 获取搜索热门 */
	private void getHotInfo() {
		SearchHotProtocol protocol = new SearchHotProtocol();
		protocol.load(new BaseAsynProtocol.ResultCallBack() {
			@Override
			public void resultListener(BaseInfo result) {
				// Only a successful load fills the tags; any other state leaves them as laid out.
				int type = LoadResult.check(result);
				switch (type) {
				case LoadResult.STATE_SUCCEED:
					SearchInfo info = (SearchInfo) result.getDataInfo().getInfo();
					searchHolder.setData(info);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.search_bt:
			parseSearchBtClick();
			break;
		case R.id.tv_search_hot1:// 搜索热门
			// Tag text is the keyword; doClickSearch ignores it while the text is empty.
			doClickSearch(tv_search_hot1.getText().toString());
			break;
		case R.id.tv_search_hot2:// 搜索热门
			doClickSearch(tv_search_hot2.getText().toString());
			break;
		case R.id.tv_search_hot3:// 搜索热门
			doClickSearch(tv_search_hot3.getText().toString());
			break;
		case R.id.tv_search_recommand1:// 热门推荐
			doClickSearch(tv_search_recommand1.getText().toString());
			break;
		case R.id.tv_search_recommand2:// 热门推荐
			doClickSearch(tv_search_recommand2.getText().toString());
			break;
		case R.id.tv_search_recommand3:// 热门推荐
			doClickSearch(tv_search_recommand3.getText().toString());
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_clear_history:
			clearHistory();
			break;
		default:
			break;
		}
	}

	/** 点击搜索按钮后的业务判断 */
	private void parseSearchBtClick() {
		String searchTxt = getSearchTxt();
		if (StringUtils.isEmpty(searchTxt)) {
			// Empty input only shows a hint; nothing is saved or requested.
			UIUtils.showToastSafe(UIUtils.getString(R.string.search_tips));
		} else {
			saveSearchHistory(searchTxt);
			doSearch(searchTxt);
		}
	}

	/**
	 * 保存实时搜索历史记录
	 */
	private void saveSearchHistory(String searchTxt) {
		// An existing entry is moved to the front; otherwise the new one is prepended. Example:
		// [a, b, c] searching b gives [b, a, c]; searching d gives [d, a, b, c].
		Boolean flag = false;
		List<String> list = getHistorySearch();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(searchTxt)) {
				// 存在此搜索记录，将此记录插入到头部
				list.remove(i);
				list.add(0, searchTxt);
				flag = true;
				break;
			}
		}
		if (!flag) {
			// 搜索历史没有重复
			list.add(0, searchTxt);
		}
		// The whole list is written back as one JSON array string under the preference key that
		// getHistorySearch reads.
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			jsonArray.put(list.get(i));
		}
		String str = jsonArray.toString();
		AppPreference.setString(UIUtils.getString(R.string.apf_searchhistory), str);
	}

	/**
	 * 获取历史搜索记录
	 */
	public List<String> getHistorySearch() {
		List<String> list = new ArrayList<String>();
		// The "" default means that nothing has been saved yet, and this yields an empty list.
		String searchhistory = AppPreference.getString(UIUtils.getString(R.string.apf_searchhistory), "");
		if (!StringUtils.isEmpty(searchhistory)) {
			// Unparseable history is swallowed: entries read before the failure are kept, and if
			// the array itself cannot be parsed the list is empty.
			try {
				JSONArray jsonArray1 = new JSONArray(searchhistory);
				for (int i = 0; i < jsonArray1.length(); i++) {
					String string = (String) jsonArray1.getString(i);
					list.add(string);
				}
			} catch (Exception e) {
			}
		}
		return list;
	}

	private void clearHistory() {
		// Refreshing after clearing hides the history section because the reloaded list is empty.
		AppPreference.clearString(UIUtils.getString(R.string.apf_searchhistory));
		refreshSearchlayout();
	}

	/**
	 * 携带关键词到搜索结果列表界面
	 */
	private void doSearch(String searchTxt) {
		// 统计搜索事件
		HashMap<String, String> mobmap = new HashMap<String, String>();
		// The analytics event gets the raw keyword, not the URL-encoded form.
		mobmap.put("keyword", searchTxt);
		MobclickAgent.onEvent(this, "search", mobmap);//mob数据分析
		// A new adapter per search discards the previous results and lets the callback detect
		// stale responses.
		mSearchResultAdapter = new SearchResultAdapter(mResultList, SeminarInfos);
		mResultList.setAdapter(mSearchResultAdapter);
		final SearchResultAdapter adapter = mSearchResultAdapter;

		SeminarListAsynProtocol protocol = new SeminarListAsynProtocol();

		Map<String, Object> map = new HashMap<String, Object>();
		// Each new search starts again from page 1.
		start = 1;
		try {
			// The UTF-8 encoded keyword is kept in searchWords so onLoadMore sends the same text.
			// If encoding throws, the map stays empty and the request goes out with no parameters.
			String keywords = URLEncoder.encode(searchTxt, "utf-8");
			searchWords = keywords;
			map.put("text", keywords);
			map.put("start", "" + start);
			map.put("count", "" + count);
		} catch (Exception e) {
		}
		protocol.setParames(map);
		protocol.load(new BaseAsynProtocol.ResultCallBack() {
			@Override
			public void resultListener(BaseInfo result) {
				// A response for a search that has since been replaced is ignored.
				if (adapter != mSearchResultAdapter) {
					return;
				}
				int type = LoadResult.check(result);
				switch (type) {
				case LoadResult.STATE_SUCCEED:
					List<SeminarInfo> SeminarInfos = (List<SeminarInfo>) result.getDataInfo().getInfo();
					// A null or empty list shows the no-result panel in place of the result panel.
					if (SeminarInfos == null || SeminarInfos.size() == 0) {
						fl_search_result.setVisibility(View.GONE);
						search_noresult.setVisibility(View.VISIBLE);
					} else {
						List<SeminarInfo> info = (List<SeminarInfo>) result.getDataInfo().getInfo();
						// The server's hasMore flag and cur value become the paging state that
						// onLoadMore sends next.
						hasMore = result.getDataInfo().isHasMore();
						start = result.getDataInfo().getCur();
						adapter.setData(info);
						// The adapter refresh and the panel switch are posted through
						// runInMainThread.
						UIUtils.runInMainThread(new Runnable() {

							@Override
							public void run() {
								adapter.notifyDataSetChanged();
								fl_search_result.setVisibility(View.VISIBLE);
								search_noresult.setVisibility(View.GONE);
							}
						});
					}
					break;
				// Failed loads leave both panels as they were.
				default:
					break;
				}
			}
		});

	}

	/**
	 * 
	 * @param keywords
	 *            搜索关键词
	 */
	private void doClickSearch(String keywords) {
		if (!StringUtils.isEmpty(keywords)) {
			et_search_content.setText(keywords);
			// Puts the cursor after the keyword; for "java" the selection is at 4.
			et_search_content.setSelection(et_search_content.getText().length());
			doSearch(keywords);
		}
	}

	public String getSearchTxt() {
		return et_search_content.getText().toString();
	}

	/**
	 * 搜索结果列表Adapter
	 *
	 */
	class SearchResultAdapter extends ListBaseAdapter<SeminarInfo> {

		public SearchResultAdapter(AbsListView listView, List<SeminarInfo> list) {
			super(listView, list);
		}

		@Override
		protected BaseHolder getHolder() {
			return new ListAtySearchHolder();
		}

		@Override
		public List<SeminarInfo> onLoadMore() {
			// Runs a blocking load for the next page with the encoded searchWords and the start
			// saved by the last successful response. Success updates hasMore and start; otherwise
			// the base class's onLoadMore result is returned.
			Map<String, String> map = new HashMap<String, String>();

			map.put("text", searchWords);
			map.put("start", "" + start);
			map.put("count", "" + count);
			SeminarListProtocol protocol = new SeminarListProtocol();
			protocol.setParames(map);
			BaseInfo<List<SeminarInfo>> result = protocol.load();
			int type = LoadResult.check(result);
			List<SeminarInfo> list = null;
			if (type == LoadResult.STATE_SUCCEED) {
				hasMore = result.getDataInfo().isHasMore();
				start = result.getDataInfo().getCur();
				list = (List<SeminarInfo>) result.getDataInfo().getInfo();
			} else {
				list = super.onLoadMore();
			}
			return list;
		}

		@Override
		public boolean hasMore() {
			return hasMore;
		}

		@Override
		public void hasMore(List<SeminarInfo> datas) {
			// State for the load-more holder: a null list sets 2; otherwise 0 while hasMore is
			// true and 1 once the server reports no more pages.
			if (datas == null) {
				getMoreHolder().setData(2);
			} else {
				if (hasMore) {
					getMoreHolder().setData(0);
				} else {
					getMoreHolder().setData(1);
				}
			}
		}

		@Override
		public void onItemClickInner(int position) {
			// Positions at or beyond mDatas.size() are ignored.
			if (position < mDatas.size()) {
				int seminarType = mDatas.get(position).getSeminarType();
				int seminarId = mDatas.get(position).getSeminarId();
				// Example: type 101 opens the topic screen, while type 100 or below opens the
				// detail screen, both using seminarId.
				if (seminarType > 100) {// 专栏跳转到专栏详细界面
					IntentUtils.ToAtyTopic(seminarId);
				} else {// 讲座跳转到讲座详细界面
					IntentUtils.ToAtyDetail(seminarId);
				}
			}
		}

		public void recycleMoreHolder() {
			// Drops the load-more holder from the displayed holders and clears the reference.
			mDisplayedHolders.remove(mMoreHolder);
			mMoreHolder = null;
		}

	}

	/**
	 * 最近搜索Adapter
	 *
	 */
	class SearchHistoryAdapter extends SimpleBaseAdapter<String> {

		public SearchHistoryAdapter(AbsListView listView, List<String> list) {
			super(listView, list);
		}

		@Override
		protected BaseHolder getHolder() {
			SearchHistoryHolder holder = new SearchHistoryHolder();
			return holder;
		}

		@Override
		public void onItemClickInner(int position) {
		}

		@Override
		public void notifyDataSetChanged() {
			// Only delegates to the base adapter.
			super.notifyDataSetChanged();
		}
	}

}

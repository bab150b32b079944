/*
 * Runs a news search screen whose view comes from NewsSearchDetailHolder, attached into
 * fl_fragment2. Past queries are kept as a JSON array string in AppPreference, newest first, and
 * are listed until a search runs. Submitting text saves it to history and sends an async request
 * for page 1. Later pages come from the result adapter's onLoadMore, which reuses the shared page,
 * searchWords and per_page fields. The screen has three states: history, no result and results.
 * Emptying the text field, back or the back button returns to the history state before the
 * activity really closes.
 */
package com.rendavo.app.ui.activity.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.news.NewsItemInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.news.SearchListAyscProtocol;
import com.rendavo.app.http.protocol.news.SearchListProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.adapter.SimpleBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.search.SearchHistoryHolder;
import com.rendavo.app.ui.holder.news.ListNewsHolder;
import com.rendavo.app.ui.holder.news.search.NewsSearchDetailHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {
    private List<String> historyList;
    private TextView tv_clear_history;
    private LinearLayout ll_searchhistory;
    private NewsSearchDetailHolder searchHolder;
    private EditText et_search_content;
    private BaseListView lv_historysearch;//搜索历史记录列表
    private SearchHistoryAdapter mAdapter;//搜索历史适配器
    private FrameLayout search_noresult,fl_search_result;
    private BaseListView mResultList;//搜索结果列表
    private SearchResultAdapter mSearchResultAdapter;
    private List<NewsItemInfo>NewsItemInfos;//搜索结果集合
    private RelativeLayout rl_back;
    /**
     * Next page number to request. doSearch sets it to 1 and then 2, and each onLoadMore sends the
     * current value then increments, so load-more asks for pages 2, 3 and so on.
     */
    private int page=1;
    /**
     * URL-encoded keywords of the last search, reused by onLoadMore so later pages match the
     * first.
     */
    private String searchWords;
    /**
     * Page size read from the list_per_page integer resource and sent with every request.
     */
    private int per_page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        searchHolder=new NewsSearchDetailHolder();
        FrameLayout fl_fragment2 = (FrameLayout) findViewById(R.id.fl_fragment2);
        View contentview = searchHolder.getRootView();
        fl_fragment2.addView(contentview);
        TextView tv_news_search = (TextView) contentview.findViewById(R.id.tv_news_search);
        tv_news_search.setOnClickListener(this);
        lv_historysearch = (BaseListView) contentview.findViewById(R.id.lv_historysearch);
        tv_clear_history=(TextView)contentview.findViewById(R.id.tv_clear_history);
        ll_searchhistory=(LinearLayout)contentview.findViewById(R.id.ll_searchhistory);
        et_search_content=(EditText)contentview.findViewById( R.id.et_news_search);
        search_noresult=(FrameLayout)contentview.findViewById( R.id.search_noresult);
        fl_search_result=(FrameLayout)contentview.findViewById( R.id.fl_search_result);
        rl_back=(RelativeLayout)contentview.findViewById( R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_clear_history.setOnClickListener(this);
        page=1;
        per_page=this.getResources().getInteger(R.integer.list_per_page);
        mResultList=(BaseListView)contentview.findViewById(R.id.lv_search);
        initlist();
        initEvent();
    }

    private void initEvent() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String et_txt = et_search_content.getText().toString();
                // Clearing the field drops any result or no-result panel and shows history again.
                if(StringUtils.isEmpty(et_txt))
                {
                    backToStart();
                }
            }
        });
    }

    /**
     * 初始化搜索历史记录列表
     */
    private void initlist() {
        historyList=new ArrayList<>();
        mAdapter=new SearchHistoryAdapter(lv_historysearch,historyList);
        lv_historysearch.setAdapter(mAdapter);
        lv_historysearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Clicking a history entry searches it without calling saveSearchHistory, so
                // history order is unchanged.
                doClickSearch(historyList.get(position));
            }
        });
    }

    @Override
    protected void onStart() {
        // Reloading here means history saved during the last visit is shown each time the screen
        // becomes visible.
        refreshSearchlayout();
        super.onStart();
    }

    /**
     * 刷新搜索历史记录的布局
     */
    private void refreshSearchlayout() {
        // Replaces the list object, but the item click listener reads the historyList field, so
        // its positions still match what the adapter shows.
        historyList=getHistorySearch();
        int size = historyList.size();
        if(size>0)
        {
            ll_searchhistory.setVisibility(View.VISIBLE);
            mAdapter.setData(historyList);
            mAdapter.notifyDataSetChanged();
        }else
        {
            // With no history the whole block, including the clear button, is hidden.
            ll_searchhistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        int search_noresult_visibility = search_noresult.getVisibility();
        int fl_search_result_visibility = fl_search_result.getVisibility();
        // While either result panel is visible, finish only resets to the history state, so a
        // second back is needed to close.
        if(search_noresult_visibility==View.VISIBLE||fl_search_result_visibility==View.VISIBLE)
        {
            backToStart();
        }else
        {
            super.finish();
        }
    }
    /**
     *
     * 更新布局为初始状态
     * */
    private void backToStart() {
        search_noresult.setVisibility(View.GONE);
        fl_search_result.setVisibility(View.GONE);
        refreshSearchlayout();
    }


    @Override
    public void onBackPressed() {
      // Back goes through finish to get the same two-step close.
      finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.tv_news_search:
                parseSearchBtClick();
                break;
            case R.id.tv_clear_history:
                clearHistory();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     *
     * 处理搜索按钮的点击事件
     * */
    private void parseSearchBtClick() {
        //取出搜索内容
        String searchTxt = getSearchTxt();
        // Empty input shows a tip toast and neither saves history nor sends a request.
        if(StringUtils.isEmpty(searchTxt))
        {
            UIUtils.showToastSafe(UIUtils.getString(R.string.search_tips));
        }else
        {
            //添加本地数据
            saveSearchHistory(searchTxt);
            //执行搜索（传给服务器搜索）
            doSearch(searchTxt);
        }
    }

    /**
     * 将搜索历史记录用sharepreference存在本地
     */
    private void saveSearchHistory(String searchTxt) {
        Boolean flag=false;
        List<String> list = getHistorySearch();
        // An existing equal entry is moved to the front rather than duplicated; for example [b, a]
        // searching a becomes [a, b], and searching c then gives [c, a, b].
        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).equals(searchTxt))
            {
                list.remove(i);
                list.add(0,searchTxt);
                flag=true;
                break;
            }
        }
        if(!flag)
        {
            list.add(0,searchTxt);
        }
        // The list is stored as a JSON array string under the apf_news_searchhistory preference
        // key, read back by getHistorySearch.
        JSONArray jsonArray=new JSONArray();
        for (int i = 0; i <list.size() ; i++) {
            jsonArray.put(list.get(i));
        }
        String historyJson=jsonArray.toString();
        AppPreference.setString(UIUtils.getString(R.string.apf_news_searchhistory),historyJson);
    }

    /**
     * 获取历史记录列表
     */
    public  List<String> getHistorySearch() {
        List<String>list=new ArrayList<>();
        String searchhistory = AppPreference.getString(UIUtils.getString(R.string.apf_news_searchhistory),"");
        // A missing or empty preference yields an empty list, and a parse error is swallowed,
        // keeping the items read before it.
        if(!StringUtils.isEmpty(searchhistory))
        {
            try {
                JSONArray jsonArray=new JSONArray(searchhistory);
                for (int i = 0; i <jsonArray.length() ; i++) {
                    String item = jsonArray.getString(i);
                    list.add(item);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * 清空历史记录
     */
    private void clearHistory() {
      // Removing the key makes getHistorySearch return an empty list, so the refresh hides the
      // history block.
      AppPreference.clearString(UIUtils.getString(R.string.apf_news_searchhistory));
       refreshSearchlayout();
    }

    /**
     * 执行搜索
     * */
    private void doSearch(String searchTxt) {
        // Each search gets a new adapter; the callback compares against this instance to discard
        // responses from an earlier search.
        mSearchResultAdapter=new SearchResultAdapter(mResultList,NewsItemInfos);
        mResultList.setAdapter(mSearchResultAdapter);
        final SearchResultAdapter adapter=mSearchResultAdapter;
        SearchListAyscProtocol protocol=new SearchListAyscProtocol();
        Map<String,Object>map=new HashMap<>();
        page=1;
        try {
            // If encoding throws, the map lacks these entries and searchWords keeps its previous
            // value.
            String keywords = URLEncoder.encode(searchTxt,"utf-8");
            searchWords=keywords;
            map.put("text",keywords);
            map.put("page",""+page);
            map.put("per_page",""+per_page);
        } catch (Exception e)
        {
        }
        protocol.setParames(map);
        // Advanced before the response arrives so the first load-more asks for page 2.
        page++;
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // A response for a search that has since been replaced is ignored.
                if(adapter!=mSearchResultAdapter)
                {
                    return;
                }
                // Only STATE_SUCCEED changes the layout; any other result leaves the screen as it
                // was.
                int result = LoadResult.check(baseInfo);
                switch (result)
                {
                    case LoadResult.STATE_SUCCEED:
                      BaseInfo<List<NewsItemInfo>>myBaseInfo=baseInfo;
                        List<NewsItemInfo>infoList=myBaseInfo.getDataInfo().getInfo();
                        // A null or empty first page shows the no-result panel instead of the
                        // list.
                        if(infoList==null||infoList.size()==0)
                        {
                            fl_search_result.setVisibility(View.GONE);
                            search_noresult.setVisibility(View.VISIBLE);
                        }else {
                            List<NewsItemInfo>info=myBaseInfo.getDataInfo().getInfo();
                            adapter.setData(info);
                            // List refresh and panel visibility are posted to the main thread
                            // because they touch views.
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
                }
            }
        });
    }

    /**
     * 点击历史搜索记录，自动搜素
     */
    private void doClickSearch(String keywords) {
        if(!StringUtils.isEmpty(keywords))
        {
            et_search_content.setText(keywords);
            // Puts the cursor after the inserted text.
            et_search_content.setSelection(et_search_content.getText().length());
            doSearch(keywords);
        }
    }
    /**
     * 获取搜索内容
     */
    public String getSearchTxt() {
        return et_search_content.getText().toString();
    }

    /**
     * 历史搜素记录适配器
     */
    class SearchHistoryAdapter extends SimpleBaseAdapter<String>{

        public SearchHistoryAdapter(AbsListView listview, List<String> list) {
            super(listview, list);
        }

        @Override
        public void onItemClickInner(int position) {
        }

        @Override
        protected BaseHolder getHolder() {
            SearchHistoryHolder holder=new SearchHistoryHolder();
            return holder;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * 搜索结果列表适配器
     */
    class SearchResultAdapter extends ListBaseAdapter<NewsItemInfo>{

        public SearchResultAdapter(AbsListView listview, List<NewsItemInfo> list) {
            super(listview, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListNewsHolder();
        }

        @Override
        public List<NewsItemInfo> onLoadMore() {
            // Loads the next page with the blocking SearchListProtocol.load, using the keywords
            // and page counter shared with doSearch; an unsuccessful load falls back to the base
            // adapter's onLoadMore result.
            Map<String,String>map=new HashMap<>();
            map.put("text",searchWords);
            map.put("page",""+page);
            map.put("per_page",""+per_page);
            page++;
            SearchListProtocol protocol=new SearchListProtocol();
            protocol.setParames(map);
            BaseInfo<List<NewsItemInfo>> info = protocol.load();
            int check = LoadResult.check(info);
            if(check==LoadResult.STATE_SUCCEED)
            {
                return  info.getDataInfo().getInfo();
            }
            return super.onLoadMore();
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions at or beyond the loaded data are ignored, so only real news rows open the
            // detail screen by their id.
            if(position<mDatas.size())
            {
                long id=mDatas.get(position).getId();
                IntentUtils.ToNewsDetail(id);
            }
        }

        /**
         * Drops the load-more holder from the displayed holders and clears the reference to it.
         */
        public void recycleMoreHolder() {
            mDisplayedHolders.remove(mMoreHolder);
            mMoreHolder=null;
        }
    }
}

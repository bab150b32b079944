/*
 * Builds the search page from its activity layout. initView looks up the search label, the input
 * field, the clear icon and the no-result frame, then calls initEvent so the clear icon empties
 * the input. refreshView reads the hot keywords and hot companies from the bound SearchInfo.
 */
package com.rendavo.app.ui.holder.news.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SearchInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

/**
 * <p>
 * 描述：搜索详细页的Holder
 * </p>
 *
 */
public class NewsSearchDetailHolder extends BaseHolder<SearchInfo> {

    private View tv_news_search;
    private EditText et_content;
    private ImageView iv_operate;

    // 暂无结果控件
    private FrameLayout search_noresult;

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.activity_news_search);

        tv_news_search = view.findViewById(R.id.tv_news_search);
        et_content = (EditText) view.findViewById(R.id.et_news_search);
        iv_operate = (ImageView) view.findViewById(R.id.iv_operate);

        search_noresult = (FrameLayout) view.findViewById(R.id.search_noresult);

        // initEvent uses iv_operate and et_content, so it runs only after both have been found.
        initEvent();
        return view;
    }

    @Override
    public void refreshView() {
        SearchInfo data = getData();

        // 热词
        data.getHotKeyword();

        // 热词-公司
        data.getHotCompanys();
    }

    private void initEvent() {
        // 叉子清除控件内容
        iv_operate.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the input text is cleared; nothing else on the page is touched.
                et_content.setText("");
            }
        });
    }
}

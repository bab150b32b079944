/*
 * Supplies a view-pager page holding a list of message items, giving page type 0 and an
 * empty-state view inflated from its own layout resource.
 */
package com.rendavo.app.ui.fragment.msg;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.model.MsgItem;
import com.rendavo.app.utils.LayoutUtils;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;

import java.util.List;

public class MsgListFragment extends BaseViewpagerFragment<List<MsgItem>> {

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected void onRefreshData() {

    }
    @Override
    protected View createEmptyView() {

        return LayoutUtils.inflate(R.layout.loading_page_deliverinterempty);
    }
}

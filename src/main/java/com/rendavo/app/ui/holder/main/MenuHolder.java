/*
 * Shows a four-item menu and highlights the item whose index is given as data. initView keeps the
 * icon and label of each item. refreshView clears the selected state on all eight views and then
 * selects the icon and label of item 0 to 3. The drawables' selected states decide how an item
 * looks.
 */
package com.rendavo.app.ui.holder.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class MenuHolder extends BaseHolder<Integer> {
    private ImageView iv_menuitem1;
    private TextView tv_menuitem1;
    private ImageView iv_menuitem2;
    private TextView tv_menuitem2;
    private ImageView iv_menuitem3;
    private TextView tv_menuitem3;
    private ImageView iv_menuitem4;
    private TextView tv_menuitem4;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_main_menu);
        iv_menuitem1 = (ImageView) view.findViewById(R.id.iv_menuitem1);
        iv_menuitem2 = (ImageView) view.findViewById(R.id.iv_menuitem2);
        iv_menuitem3 = (ImageView) view.findViewById(R.id.iv_menuitem3);
        iv_menuitem4 = (ImageView) view.findViewById(R.id.iv_menuitem4);
        tv_menuitem1 = (TextView) view.findViewById(R.id.tv_menuitem1);
        tv_menuitem2 = (TextView) view.findViewById(R.id.tv_menuitem2);
        tv_menuitem3 = (TextView) view.findViewById(R.id.tv_menuitem3);
        tv_menuitem4 = (TextView) view.findViewById(R.id.tv_menuitem4);
        return view;
    }

    @Override
    public void refreshView() {
        // Clearing every item first keeps only one highlighted after a change, e.g. moving from 2
        // to 0 unselects iv_menuitem3 and tv_menuitem3.
        iv_menuitem1.setSelected(false);
        tv_menuitem1.setSelected(false);
        iv_menuitem2.setSelected(false);
        tv_menuitem2.setSelected(false);
        iv_menuitem3.setSelected(false);
        tv_menuitem3.setSelected(false);
        iv_menuitem4.setSelected(false);
        tv_menuitem4.setSelected(false);
        // Data must be non-null because the switch unboxes it; values outside 0 to 3 leave no item
        // selected.
        Integer data = getData();
        switch (data) {
            case 0:
                iv_menuitem1.setSelected(true);
                tv_menuitem1.setSelected(true);
                break;
            case 1:
                iv_menuitem2.setSelected(true);
                tv_menuitem2.setSelected(true);
                break;
            case 2:
                iv_menuitem3.setSelected(true);
                tv_menuitem3.setSelected(true);
                break;
            case 3:
                iv_menuitem4.setSelected(true);
                tv_menuitem4.setSelected(true);
                break;
        }
    }

    @Override
    public void recycle() {
        // Adds nothing to BaseHolder's recycle.
        super.recycle();
    }
}

/*
 * Shows one selectable reject reason: its text plus an icon, both marked selected or unselected
 * from the item's flag, so any selected-state styling follows the user's choice.
 */
package com.rendavo.app.ui.holder.usercenter.invitetalent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.invitetalent.RejectReasonInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

/**
 * 拒绝人才邀请的holder
 */
public class RejectReasonHolder extends BaseHolder<RejectReasonInfo> {

    private TextView tv_txt;
    private ImageView iv_icon;

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_rejectreason);
        tv_txt = (TextView) view.findViewById(R.id.tv_txt);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        return view;
    }

    @Override
    public void refreshView() {
        RejectReasonInfo rejectreasoninfo = getData();
        String reason = rejectreasoninfo.getReason();
        tv_txt.setText(reason);
        boolean selected = rejectreasoninfo.isSelected();
        // Both branches set the state explicitly, so a reused row never keeps the previous item's
        // selection.
        if (selected) {
            tv_txt.setSelected(true);
            iv_icon.setSelected(true);
        } else {
            tv_txt.setSelected(false);
            iv_icon.setSelected(false);
        }
    }
}

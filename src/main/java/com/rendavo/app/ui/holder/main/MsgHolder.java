/*
 * Drives the edit button of a message bar from an Integer state. Clicks on the button and a
 * refresh to state 1 both call the BarListener, so one must be set before either happens.
 */
package com.rendavo.app.ui.holder.main;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class MsgHolder extends BaseHolder<Integer> {

    private final int STATE_NORMAL = 0;
    private final int STATE_EDITOR = 1;

    /**
     * Holds the last state from refreshView: 0 shows the edit text, 1 the cancel-edit text, and
     * other values leave the text as it was.
     */
    private int STATE_CURRENT = 0;

    private TextView tv_msg_edit;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_main_msg);
        tv_msg_edit = (TextView) view.findViewById(R.id.tv_bar_operate);
        tv_msg_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mBarListener.click();
            }
        });
        return view;
    }

    public interface BarListener {
        void click();
    }

    private MsgHolder.BarListener mBarListener;

    public void setClickListener(MsgHolder.BarListener listener) {
        mBarListener = listener;
    }

    @Override
    public void refreshView() {
        STATE_CURRENT = getData();
        switch (STATE_CURRENT) {
            case STATE_NORMAL:
                tv_msg_edit.setText(UIUtils.getString(R.string.msg_bar_edit));
                break;
            case STATE_EDITOR:
                tv_msg_edit.setText(UIUtils.getString(R.string.msg_bar_canceledit));
                // Entering the editor state also notifies the listener, just as a tap on the
                // button does.
                mBarListener.click();
                break;
        }
    }
}

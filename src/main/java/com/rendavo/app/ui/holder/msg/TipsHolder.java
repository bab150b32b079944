/*
 * Shows a system-tip row for a chat message: the text of the message body is trimmed and compared
 * against keywords to choose between a formatted time, a welcome string and a custom notice.
 */
package com.rendavo.app.ui.holder.msg;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

import java.text.SimpleDateFormat;

public class TipsHolder extends BaseHolder<EMMessage> {

    private TextView tv_tips;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_tips);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        return view;
    }

    @Override
    public void refreshView() {
        EMMessage emMessage = getData();
        String body = emMessage.getBody().toString();
        // Drops the first five characters and the last one of the body's string form; the string
        // must be at least six characters long, or substring throws.
        String substring = body.substring(5, body.length() - 1);
        long msgTime = emMessage.getMsgTime();
        // If the trimmed text matches none of the three cases, tv_tips keeps whatever text it held
        // from an earlier message.
        if (substring.equals("time")) {
            SimpleDateFormat format = new SimpleDateFormat("aa hh:mm");
            // The am/pm marker is swapped for the Chinese words after formatting, which only
            // happens when the default locale produces AM and PM.
            String time = format.format(msgTime).replace("AM", "上午").replace("PM", "下午");
            tv_tips.setText(time);
        } else if (substring.equals("welcome")){
            tv_tips.setText(UIUtils.getString(R.string.msg_welcomein));
        } else if(substring.startsWith("dumb:")){
            tv_tips.setText(substring.replace("dumb:",""));
        }
    }

    @Override
    public void recycle() {

    }
}

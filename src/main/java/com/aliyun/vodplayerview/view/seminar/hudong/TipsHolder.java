/*
 * Renders a tip row from a text message, choosing what to show by its text. 'time' shows the
 * message time as a 12-hour clock with a Chinese morning or afternoon marker, 'welcome' shows a
 * fixed greeting, and text starting with 'dumb:' shows what remains after that marker.
 */
package com.aliyun.vodplayerview.view.seminar.hudong;

import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.holder.BaseHolder;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;

public class TipsHolder extends BaseHolder<EMMessage> {

    private View view;
    private TextView tv_tips;
    public TipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View initView(View view) {
        this.view = view;
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        return view;

    }

    @Override
    public void refreshView() {
        EMMessage eMessage = getData();
        String body = eMessage.getBody().toString();
        // strip the 5-character prefix and the trailing character around the text body
        String txt = body.substring(5, body.length()-1);
        long msgTime = eMessage.getMsgTime();
        String DownText = "";//上午 下午
        if (txt.equals("time")) {
            // Example in an English locale: 14:05 formats as 'PM 02:05' and becomes '下午 02:05';
            // markers printed in other locales pass through unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("aa hh:mm");
            String s = simpleDateFormat.format(msgTime);

            s = s.replace("AM", "上午");
            DownText = s.replace("PM", "下午");
            tv_tips.setText(DownText);
        } else if(txt.equals("welcome")) {
            DownText = "欢迎来到直播间";
            tv_tips.setText(DownText);
        } else if(txt.startsWith("dumb:")){
            // replace removes every 'dumb:' in the text, not only the leading one; for example
            // 'dumb:ab' shows 'ab'.
            String replace = txt.replace("dumb:", "");
            tv_tips.setText(replace);
        }

    }

    @Override
    public void recycle() {

    }
}

/*
 * Pairs a chat library EMMessage with an int type code for display. Both are stored and returned
 * as is, with no check that the code is known.
 */
package com.rendavo.app.bean.msg.chat;

import com.hyphenate.chat.EMMessage;

/**
 * eMMessage 显示的消息
 * type :
 * 101,text
 */
public class DisplayMsgInfo {
    private EMMessage mEMMessage;
    private int type;

    public EMMessage getmEMMessage() {
        return mEMMessage;
    }

    public void setmEMMessage(EMMessage mEMMessage) {
        this.mEMMessage = mEMMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

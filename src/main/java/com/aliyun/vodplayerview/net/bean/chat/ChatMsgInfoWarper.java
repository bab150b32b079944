/*
 * Pairs one ChatMsgInfo with a separate Long message id; both fields start null and change only
 * through the setters.
 */
package com.aliyun.vodplayerview.net.bean.chat;

public class ChatMsgInfoWarper {

    //消息扩展
    private ChatMsgInfo msgInfo;
    private Long msgId;

    public ChatMsgInfo getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(ChatMsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

}

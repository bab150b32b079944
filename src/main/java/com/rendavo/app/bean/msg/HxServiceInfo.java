/*
 * Wraps a single String id for a chat service contact, set and read directly.
 */
package com.rendavo.app.bean.msg;

public class HxServiceInfo {
    private String hxChatServiceId; // 环信客服 环信ID

    public String getHxChatServiceId() {
        return hxChatServiceId;
    }

    public void setHxChatServiceId(String hxChatServiceId) {
        this.hxChatServiceId = hxChatServiceId;
    }
}

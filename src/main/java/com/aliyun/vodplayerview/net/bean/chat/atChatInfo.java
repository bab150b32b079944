package com.aliyun.vodplayerview.net.bean.chat;

/**
 * One @-mention of a message: the chat user id it goes to and the name shown.
 */
public class atChatInfo {
    private int to;
    private String name;

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

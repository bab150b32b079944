/*
 * Holds one entry of ChatMsgInfo's atChat list: an int to that reads 0 until set, and a name
 * string.
 */
package com.rendavo.app.bean.msg.chat;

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

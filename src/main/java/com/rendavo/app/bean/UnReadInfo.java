/*
 * Carries two unread counters, myCount and msgCount, as ints that start at 0 and accept any value.
 */
package com.rendavo.app.bean;

public class UnReadInfo {
    private int myCount;
    private int msgCount;

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}

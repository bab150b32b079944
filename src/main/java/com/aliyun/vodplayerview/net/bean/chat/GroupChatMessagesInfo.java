/*
 * Holds one page of group chat messages: the rows, a count, a lastTime and a refresh flag, all
 * boxed types so each can be null.
 */
package com.aliyun.vodplayerview.net.bean.chat;

import java.util.ArrayList;
import java.util.List;

public class GroupChatMessagesInfo {

    private Long lastTime;
    private Integer count;
    private List<ChatMsgInfo> rows;
    private Boolean refresh;

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<ChatMsgInfo> getRows() {
        return rows;
    }

    public void setRows(List<ChatMsgInfo> rows) {
        this.rows = rows;
    }

    /**
     * Creates the list on first use, so appending works whether or not setRows was called; a list
     * passed to setRows is appended to in place.
     */
    public void addRows(ChatMsgInfo info) {
        if(rows == null){
            rows = new ArrayList<ChatMsgInfo>();
        }
        rows.add(info);
    }

    /**
     * The refresh flag is left out of the printed text.
     */
    @Override
    public String toString() {
        return "GroupChatMessagesInfo{" +
                "lastTime=" + lastTime +
                ", count=" + count +
                ", rows=" + rows +
                '}';
    }

    public Boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }
}

/*
 * Holds one trailer entry as an id, a title, a start time and a curTime. The accessors store and
 * return values unchanged.
 */
package com.rendavo.app.bean.school;

public class Trailler {

    private long id;
    private String title;
    /**
     * startTime and curTime are both plain strings; this class never compares or parses them, so
     * any countdown math must happen elsewhere.
     */
    private String startTime;
    private String curTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }
}

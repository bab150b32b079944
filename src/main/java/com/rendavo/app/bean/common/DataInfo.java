/*
 * Pairs the payload of type T with paging counters and flags, all plain fields that the class
 * never computes or cross-checks.
 */
package com.rendavo.app.bean.common;

/**
 * The parsed "data" object: info plus the paging fields some lists send.
 */
public class DataInfo<T> {

    /**
     * info stays null until set, so callers of getInfo() must handle a missing payload.
     */
    private T info;
    /**
     * total, cur, count, lastTime and index are independent ints that read 0 until set; nothing
     * ties cur to total or to count.
     */
    private int total;
    private int cur;
    /**
     * hasMore and has are separate flags, both false until set.
     */
    private boolean hasMore;
    private boolean has;
    private int count;
    private int lastTime;
    private int index;

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

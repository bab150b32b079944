/*
 * Holds two int counts, all and wait, each 0 until set, read and written through plain accessors.
 */
package com.rendavo.app.bean.jobrecommand;

public class RecommandJobInfo {
    /**
     * all : 0
     * wait : 0
     */

    private int all;
    private int wait;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }
}

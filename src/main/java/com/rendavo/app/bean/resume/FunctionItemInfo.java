/*
 * Holds one function entry as an id, a name, a pid and a sortVal, each read and written through
 * plain accessors with no validation.
 */
package com.rendavo.app.bean.resume;

public class FunctionItemInfo {

    /**
     * All three ints default to 0, so id, pid and sortVal read as 0 until they are assigned.
     */
    private int id;
    private String name;
    private int pid;
    private int sortVal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSortVal() {
        return sortVal;
    }

    public void setSortVal(int sortVal) {
        this.sortVal = sortVal;
    }
}

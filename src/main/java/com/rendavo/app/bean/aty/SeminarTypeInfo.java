/*
 * Names one seminar type by id and name, plus an integer display type; the two-argument
 * constructor fills id and name only, leaving displayType at 0.
 */
package com.rendavo.app.bean.aty;

public class SeminarTypeInfo {

    private int id;
    private String name;
    private int displayType;

    public SeminarTypeInfo() {
    }

    public SeminarTypeInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}

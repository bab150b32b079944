/*
 * Holds two integer settings, a group type and a default seminar type id, each behind one plain
 * getter and setter and reading 0 until set.
 */
package com.rendavo.app.bean.aty;

public class DefaultPagesInfo {

    private int groupType;
    private int defaultSeminarTypeId;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getDefaultSeminarTypeId() {
        return defaultSeminarTypeId;
    }

    public void setDefaultSeminarTypeId(int defaultSeminarTypeId) {
        this.defaultSeminarTypeId = defaultSeminarTypeId;
    }
}

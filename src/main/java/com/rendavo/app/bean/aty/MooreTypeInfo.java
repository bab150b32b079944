/*
 * Pairs a list of SeminarTypeInfo with a list of DefaultPagesInfo, each null until its setter runs
 * and returned by reference without copying.
 */
package com.rendavo.app.bean.aty;

import java.util.List;

public class MooreTypeInfo {

    private List<SeminarTypeInfo> seminarTypeInfo;
    private List<DefaultPagesInfo> defaultPages;

    public List<SeminarTypeInfo> getSeminarTypeInfo() {
        return seminarTypeInfo;
    }

    public void setSeminarTypeInfo(List<SeminarTypeInfo> seminarTypeInfo) {
        this.seminarTypeInfo = seminarTypeInfo;
    }

    public List<DefaultPagesInfo> getDefaultPages() {
        return defaultPages;
    }

    public void setDefaultPages(List<DefaultPagesInfo> defaultPages) {
        this.defaultPages = defaultPages;
    }

}

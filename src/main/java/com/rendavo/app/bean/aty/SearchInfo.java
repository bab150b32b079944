/*
 * Carries two string lists, hot keywords and hot companies; each setter keeps the caller's list
 * reference and the getter returns it uncopied, so edits made through either side are shared.
 */
package com.rendavo.app.bean.aty;

import java.util.List;

public class SearchInfo {

    private List<String> hotKeyword;
    private List<String> hotCompanys;

    public List<String> getHotKeyword() {
        return hotKeyword;
    }

    public void setHotKeyword(List<String> hotKeyword) {
        this.hotKeyword = hotKeyword;
    }

    public List<String> getHotCompanys() {
        return hotCompanys;
    }

    public void setHotCompanys(List<String> hotCompanys) {
        this.hotCompanys = hotCompanys;
    }
}

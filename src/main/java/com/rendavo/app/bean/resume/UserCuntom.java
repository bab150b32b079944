/*
 * Holds one custom résumé module as a title string and a content string. Its accessors store and
 * return both values unchanged, with no checks for null or empty input.
 */
package com.rendavo.app.bean.resume;

public class UserCuntom {

    private String customModuleTitle;
    private String customModuleContent;

    public String getCustomModuleTitle() {
        return customModuleTitle;
    }

    public void setCustomModuleTitle(String customModuleTitle) {
        this.customModuleTitle = customModuleTitle;
    }

    public String getCustomModuleContent() {
        return customModuleContent;
    }

    public void setCustomModuleContent(String customModuleContent) {
        this.customModuleContent = customModuleContent;
    }
}

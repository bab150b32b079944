/*
 * Adds one free-text description string to whatever ADStartupInfo already holds, with a plain
 * getter and setter.
 */
package com.rendavo.app.bean.news;

import com.rendavo.app.bean.ad.ADStartupInfo;

public class NewsBanner extends ADStartupInfo {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

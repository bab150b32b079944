/*
 * Wraps a single h5Url string, which is null until setH5Url is called.
 */
package com.rendavo.app.bean;

public class WebUrlInfo {
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}

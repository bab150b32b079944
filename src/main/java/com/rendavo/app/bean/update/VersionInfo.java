/*
 * Holds three values with plain getters and setters and no checks: an int named enforce, a
 * download URL string, and an int version number.
 */
package com.rendavo.app.bean.update;

/**
 * 文件描述：app升级
 */
public class VersionInfo {
    private int enforce;
    /**
     * 下载地址
     */
    private String appUrl;
    private int    version;

    public int getEnforce() {
        return enforce;
    }

    public void setEnforce(int enforce) {
        this.enforce = enforce;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

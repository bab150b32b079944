/*
 * Wraps one server response around a payload of type T, which callers reach through
 * getDataInfo().getInfo().
 */
package com.rendavo.app.bean.common;

import java.util.List;

/**
 * Response envelope: code, error message and errors (non-200 codes), data (code 200).
 */
public class BaseInfo<T> {

    /**
     * Stored as a String, so a success check compares text such as "200", not an integer.
     */
    private String code;
    private String message;
    private DataInfo<T> dataInfo;
    /**
     * Null until set; the setter keeps the caller's list without copying.
     */
    private List<ErrorInfo> errorinofs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataInfo<T> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(DataInfo<T> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public List<ErrorInfo> getErrorinofs() {
        return errorinofs;
    }

    public void setErrorinofs(List<ErrorInfo> errorinofs) {
        this.errorinofs = errorinofs;
    }
}

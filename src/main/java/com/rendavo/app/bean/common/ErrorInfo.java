/*
 * Holds one error entry as three strings, code, message and field, each null until set and
 * returned exactly as stored.
 */
package com.rendavo.app.bean.common;

public class ErrorInfo {

    private String code;
    private String message;
    private String field;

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

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}

/*
 * Records one step in a delivery's history: an integer status, a timestamp string, interview time,
 * place and way, a contact name and call string, free text content and a th string. It is
 * Serializable so that DeliverDetailInfo's history list can be serialized with it, and every field
 * is a plain String or int with no parsing or validation.
 */
package com.rendavo.app.bean.deliver;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever a field is added or
 * removed.
 */
public class DeliverHistoryInfo implements Serializable {

    private String th;
    private int historyStatus;
    /**
     * timestamp and interviewTime are kept as raw strings; no format is enforced.
     */
    private String timestamp;
    private String interviewTime;
    private String interviewPlace;
    private String interviewWay;
    private String contactName;
    private String contactCall;
    private String content;

    public String getTh() {
        return th;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public int getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewPlace() {
        return interviewPlace;
    }

    public void setInterviewPlace(String interviewPlace) {
        this.interviewPlace = interviewPlace;
    }

    public String getInterviewWay() {
        return interviewWay;
    }

    public void setInterviewWay(String interviewWay) {
        this.interviewWay = interviewWay;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactCall() {
        return contactCall;
    }

    public void setContactCall(String contactCall) {
        this.contactCall = contactCall;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

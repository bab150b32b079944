package com.aliyun.vodplayerview.net.bean.seminar;

import java.util.Map;

/**
 * A screen event posted on EventBus, e.g. key "signUp" with {"success": true}.
 */
public class EventInfo {
    private String eventKey;
    private Map<String, Object> eventValueMap;

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public Map<String, Object> getEventValueMap() {
        return eventValueMap;
    }

    public void setEventValueMap(Map<String, Object> eventValueMap) {
        this.eventValueMap = eventValueMap;
    }
}

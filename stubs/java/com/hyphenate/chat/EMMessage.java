// Stand-in for Hyphenate IM's com.hyphenate.chat.EMMessage (3.x; not served): a text or command
// message with a body, typed extension attributes, a status and a status callback.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final int ATTRIBUTE_NOT_FOUND = 500;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from = EMClient.getInstance().getCurrentUser();
    private String to;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    EMCallBack callback;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A text message to a user or group, or null for empty content, as in the real SDK. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        EMMessage message = new EMMessage(Type.TXT);
        message.body = new EMMessageBody("txt", content);
        message.to = to;
        return message;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.body = new EMMessageBody(type == Type.CMD ? "cmd" : "txt", "");
        return message;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setAttribute(String attribute, int value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, JSONArray value) {
        attributes.put(attribute, value);
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof String ? (String) value : defaultValue;
    }

    public JSONArray getJSONArrayAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        try {
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
            if (value instanceof String) {
                return new JSONArray((String) value);
            }
        } catch (JSONException e) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, e.getMessage());
        }
        throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + attribute + " not found");
    }

    public JSONObject getJSONObjectAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        try {
            if (value instanceof String) {
                return new JSONObject((String) value);
            }
        } catch (JSONException e) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, e.getMessage());
        }
        throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + attribute + " not found");
    }
}

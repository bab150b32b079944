package com.aliyun.vodplayerview.net.bean.base;

/**
 * Envelope of every backend answer; the payload is under "data". Also the EventBus event type.
 */
public class BaseResponse<T> {
    private String code;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}

package com.rendavo.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Builds its view once (initView) and shows the data given to setData. The root's tag is the
 * holder, so adapters can reuse it from a convertView.
 */
public abstract class BaseHolder<T> {
    protected View mRootView;
    private T mData;
    private Map<String, Object> mMap;

    public BaseHolder() {
        mRootView = initView();
        mRootView.setTag(this);
    }

    protected abstract View initView();

    public abstract void refreshView();

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        mData = data;
        refreshView();
    }

    public T getData() {
        return mData;
    }

    public Map<String, Object> getmMap() {
        return mMap;
    }

    public void setmMap(Map<String, Object> map) {
        mMap = map;
    }

    public void recycle() {
    }

    /** A snapshot of the fields' texts; compared later to tell whether the form changed. */
    protected String getOldMessage(TextView... fields) {
        StringBuilder builder = new StringBuilder();
        for (TextView field : fields) {
            builder.append(field.getText()).append('\n');
        }
        return builder.toString();
    }
}

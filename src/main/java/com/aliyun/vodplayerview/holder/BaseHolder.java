/*
 * Base RecyclerView holder: a subclass builds its item view in initView, ButterKnife binds the
 * subclass's annotated fields to that view, and the root view is tagged with the holder. Callers
 * hand in data through setData, which stores it and then asks the subclass to redraw through
 * refreshView; recycle releases the bindings.
 */
package com.aliyun.vodplayerview.holder;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Map;

public abstract class BaseHolder<Data> extends RecyclerView.ViewHolder {
    private final Unbinder bind;
    protected int mPosition;
    protected View mRootView;
    protected Map<String, Object> mMap;

    public BaseHolder(View itemView) {
        super(itemView);
        // initView runs inside the superclass constructor, so an override runs before the
        // subclass's own field initializers have run.
        mRootView = initView(itemView);
        // Binding must come after initView because it binds against the root view that initView
        // returned.
        bind = ButterKnife.bind(this, mRootView);
        // The tag lets code that only holds the view get back to its holder.
        mRootView.setTag(this);
    }


    /**
     * Joins the texts in argument order with no separator; with no arguments the result is an
     * empty string.
     */
    public String getOldMessage(EditText... editTexts) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < editTexts.length; i++) {
            s.append(editTexts[i].getText().toString());
        }
        return s.toString() == null ? "" : s.toString();
    }


    public View getRootView() {
        return mRootView;
    }

    /* 传递数据 */
    protected Data mData;


    protected abstract View initView(View itemView);

    public void setData(Data data) {
        // The data is stored before refreshView so that refreshView reads the new value through
        // mData or getData.
        this.mData = data;
        refreshView();
    }

    public Map<String, Object> getmMap() {
        return mMap;
    }

    public void setmMap(Map<String, Object> mMap) {
        this.mMap = mMap;
    }

    public abstract void refreshView();


    public Data getData() {
        return mData;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void recycle() {
        try {
            // Any exception from unbinding, for example on a second call, is swallowed.
            bind.unbind();
        } catch (Exception e) {
        }

    }
}

package com.rendavo.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every native screen: remembers the screen in front, shows the loading indicator and
 * lets a fragment take over the back key.
 */
public class BaseActivity extends FragmentActivity {
    private static BaseActivity mForegroundActivity;
    private OnBackPressedListener mOnBackPressedListener;
    private ProgressDialog mLoading;
    private int mLoadingCount;

    public interface OnBackPressedListener {
        void doBack();
    }

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holders look the activity up while the first fragment builds its view, before onResume.
        mForegroundActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForegroundActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
        super.onDestroy();
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Counts nested requests: the indicator stays until the last one stops. */
    public void LoadingStart() {
        if (isFinishing()) {
            return;
        }
        mLoadingCount++;
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setMessage("加载中...");
            mLoading.setCanceledOnTouchOutside(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void LoadingStop() {
        mLoadingCount = Math.max(0, mLoadingCount - 1);
        if (mLoadingCount == 0 && mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}

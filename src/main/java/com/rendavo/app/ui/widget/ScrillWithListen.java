/*
 * Forwards every scroll change to the listener and detects a stop by polling. Each change cancels
 * the pending check, saves the new vertical offset in mLastY and posts the check again for 100 ms
 * later. The check, run on the view's UI thread, compares mLastY with the current offset: on a
 * match it reports the stop, otherwise it saves the offset and posts itself again.
 */
package com.rendavo.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scrolling to a listener: every change, and a stop once the position
 * has stayed put for a short while.
 */
public class ScrillWithListen extends ScrollView {
    /**
     * Delay in milliseconds between stop checks, as postDelayed takes it.
     */
    private static final int STOP_DELAY = 100;
    private OnScrollListener mListener;
    private int mLastY;

    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);

        void onScrollStopped();

        void onScrolling();
    }

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            // Only the vertical offset is compared, so horizontal movement alone never delays a
            // stop. Example: the last change leaves y at 200; 100 ms later getScrollY() is still
            // 200, so onScrollStopped fires once.
            if (mLastY == getScrollY()) {
                if (mListener != null) {
                    mListener.onScrollStopped();
                }
            } else {
                mLastY = getScrollY();
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public ScrillWithListen(Context context) {
        super(context);
    }

    public ScrillWithListen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (mListener != null) {
            mListener.onScrollChanged(x, y, oldX, oldY);
            // onScrolling fires on each change, right after the detailed callback.
            mListener.onScrolling();
        }
        // Removing before reposting keeps at most one check pending, so a burst of changes yields
        // one stop report, 100 ms after the last change.
        removeCallbacks(mStopCheck);
        mLastY = y;
        postDelayed(mStopCheck, STOP_DELAY);
    }
}

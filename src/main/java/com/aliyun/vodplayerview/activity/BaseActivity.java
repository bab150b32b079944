package com.aliyun.vodplayerview.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens. getBaseActivity() is the screen in front (or the last one that was),
 * which the utils use as their context.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static BaseActivity baseActivity;

    public static BaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseActivity = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls onSoftKeyboardOpened/Closed when the visible part of the window shrinks by more than a
     * quarter of the screen (the soft keyboard, with adjustResize) or grows back.
     */
    protected void watchSoftKeyboard() {
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean opened;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = root.getHeight() - rect.bottom;
                if (!opened && keyboardHeight > root.getHeight() / 4) {
                    opened = true;
                    onSoftKeyboardOpened(keyboardHeight);
                } else if (opened && keyboardHeight <= root.getHeight() / 4) {
                    opened = false;
                    onSoftKeyboardClosed();
                }
            }
        });
    }

    protected abstract void onSoftKeyboardOpened(int keyboardHeight);

    protected abstract void onSoftKeyboardClosed();

    @Override
    protected void onResume() {
        super.onResume();
        baseActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseActivity == this) {
            baseActivity = null;
        }
    }
}

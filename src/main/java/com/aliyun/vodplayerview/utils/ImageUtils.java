/*
 * Loads an image URL into an ImageView with Glide, tied to the current BaseActivity's lifecycle,
 * and does nothing when the URL is empty or no activity is available.
 */
package com.aliyun.vodplayerview.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.aliyun.vodplayerview.activity.BaseActivity;
import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void display(ImageView imageView,String src) {
        if (TextUtils.isEmpty(src)) return;
        BaseActivity activity = BaseActivity.getBaseActivity();
        if (activity == null || BaseActivity.getBaseActivity() == null) {
            return;
        }
        Glide.with(activity).load(src).into(imageView);
    }
}

/*
 * Starts app screens from static helpers. Each helper gets the activity from
 * BaseActivity.getBaseActivity(), returns silently when it is null, and passes its extras in a
 * Bundle on an explicit Intent.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.aliyun.vodplayerview.activity.BaseActivity;
import com.aliyun.vodplayerview.activity.EasyWebActivity;
import com.aliyun.vodplayerview.activity.ImgGalleryActivity;
import com.aliyun.vodplayerview.activity.PrizeActivity;

public class IntentUtils {

    /**
     * Passes picUrl to ImgGalleryActivity. When the view is non-null on API 16 or later, it is
     * shared under the transition name "image", and the target screen needs a view with that name
     * for the animation to match.
     */
    public static void ToCommonImg(String picUrl, View imgShareView) {
        BaseActivity context = BaseActivity.getBaseActivity();
        if (context == null) return;
        Bundle bundle = null;
        Intent intent = null;
        bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        intent = new Intent(context, ImgGalleryActivity.class);
        intent.putExtras(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && imgShareView != null) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, imgShareView, "image").toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The path is appended to the stored host with no separator, together with the hashed user id
     * and the current milliseconds as rt.
     */
    public static void ToJobDetail(String jobNumber) {
        Bundle bundle = null;
        String userIdEncode = SpUtil.getString(Constants.KEY_USER_ID_HASH,"");
        String url = SpUtil.getString(Constants.KEY_MOOREREN_HOST,"");
        bundle = new Bundle();
        url += String.format("position-detail/%s?encode_userid=%s&device=android&openin=app&rt=%s",
                jobNumber, userIdEncode, System.currentTimeMillis());
        bundle.putString("url", url);
        BaseActivity context = BaseActivity.getBaseActivity();
        if (context == null) return;
        Intent intent = new Intent(context, EasyWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Request code 100 sends PrizeActivity's result back to the current BaseActivity's
     * onActivityResult.
     */
    public static void ToPrizeActivity(Bundle bundle) {
        BaseActivity context = BaseActivity.getBaseActivity();
        if (context == null) return;
        Intent intent = new Intent(BaseActivity.getBaseActivity(), PrizeActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 100);
    }
}

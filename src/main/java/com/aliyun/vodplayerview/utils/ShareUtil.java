/*
 * Opens the ShareSDK one-key share panel in MobSDK's context, using url as both the title link and
 * the content link.
 */
package com.aliyun.vodplayerview.utils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

public class ShareUtil {
    public static void share(String title,String desc,String imageUrl,String url){
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(desc);
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        oks.show(MobSDK.getContext());
    }
}

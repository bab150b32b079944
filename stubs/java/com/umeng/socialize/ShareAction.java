// Stand-in for UMeng share's com.umeng.socialize.ShareAction (not served). With no platform SDKs
// here, share() hands the content to the system share sheet for a result; the outcome reaches the
// callback once the activity passes that result to UMShareAPI.onActivityResult. open() shows the
// display list as a share board.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null) {
            if (callback != null) {
                callback.onError(null, new Throwable("no share platform"));
            }
            return;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, web != null ? web.getTitle() : null,
                web != null ? web.getDescription() : null, web != null ? web.toUrl() : null,
                image != null ? image.toUrl() : null}) {
            if (part != null && part.length() > 0) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        // Unlike UMeng's SDK, which passes the image and web card to the chosen platform, this
        // sends plain text only: the text, title, description, link and image URL, joined by
        // newlines, with empty parts dropped.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        UMShareAPI.get(activity).pending = this;
        // The chooser's title is the platform's display name. The action is parked in
        // UMShareAPI.pending, and the callback gets its outcome only when the activity passes the
        // REQUEST_SHARE result to UMShareAPI.onActivityResult.
        activity.startActivityForResult(Intent.createChooser(send, platform.toSnsPlatformName()),
                UMShareAPI.REQUEST_SHARE);
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toSnsPlatformName();
        }
        // UMeng's open() shows its own share-board panel. Here it is a plain AlertDialog list of
        // display names, and tapping an entry sets that platform and then calls share().
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(displayList[which]).share();
            }
        }).show();
    }

    void finish(int resultCode) {
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onResult(platform);
        } else {
            callback.onCancel(platform);
        }
    }
}

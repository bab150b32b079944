/*
 * Binder handed to bound clients so they can reach the running VideoService object directly and
 * call its methods.
 */
package com.rendavo.app.service;

import android.os.Binder;

public class VideoBinder extends Binder {

    private  VideoService mVideoService;

    public VideoBinder(VideoService Service) {
        this.mVideoService = Service;
    }



    // 提供外部类的访问接口
    public VideoService getService() {
        return mVideoService;
    }


}

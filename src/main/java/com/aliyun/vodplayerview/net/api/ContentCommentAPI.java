/*
 * Client calls for content comments. Listing and liking hand back a Retrofit Call that has not yet
 * run, so the caller decides how to execute it. Sending enqueues its own request and delivers the
 * parsed body on the default EventBus. Generics are erased at runtime, so subscribers see every
 * post here as a plain BaseResponse and must check the type of its data.
 */
package com.aliyun.vodplayerview.net.api;

import android.util.Log;

import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.LikeInfo;
import com.aliyun.vodplayerview.net.bean.comment.ContentComment;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.net.config.RetrofitAPIManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 内容评论
 */
public class ContentCommentAPI {
    public static Call<BaseResponse<SimpleWarpper<ContentComment>>> contentCommentList(String contentId, Integer page, Integer perPage) {
        // Every list request is sent with type 2 (contentCourse).
        Integer contentType = CommentContentType.contentCourse;
        // The returned Call has not run; the caller must enqueue or execute it, and a Retrofit
        // Call runs only once unless it is cloned.
        return RetrofitAPIManager.provideClientApi().contentCommentList(contentId, page, perPage, contentType);
    }

    public static Call<BaseResponse<LikeInfo>> messageLike(String messageId, Map<String, Object> map) {
        return RetrofitAPIManager.provideClientApi().contentCommentLike(messageId, map);
    }

    /**
     * Returns null at once; the server's reply reaches subscribers only as a later EventBus post.
     */
    public static BaseResponse<SimpleWarpper<ContentComment>> contentCommentSend(Map<String, Object> map) {
        Call<BaseResponse<SimpleWarpper<ContentComment>>> simpleWarpperCall = RetrofitAPIManager.provideClientApi().contentCommentSend(map);
        simpleWarpperCall.enqueue(new Callback<BaseResponse<SimpleWarpper<ContentComment>>>() {
            @Override
            public void onResponse(Call<BaseResponse<SimpleWarpper<ContentComment>>> call, Response<BaseResponse<SimpleWarpper<ContentComment>>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                BaseResponse<SimpleWarpper<ContentComment>> baseResponse = response.body();
                // A response without a body, such as one Retrofit built from an error status,
                // posts nothing, and onFailure only logs, so subscribers get no event in either
                // case.
                if (baseResponse != null) {
                    Log.e("onResponse", "请求成功信息消息: " + baseResponse.toString());
                    EventBus.getDefault().post(baseResponse);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SimpleWarpper<ContentComment>>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());

            }
        });
        return null;
    }
}

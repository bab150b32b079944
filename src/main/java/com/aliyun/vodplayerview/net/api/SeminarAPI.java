/*
 * Seminar requests that each enqueue asynchronously, return null at once and report through the
 * default EventBus. Joining is chained: once any HTTP response to the join arrives, seminarHead
 * runs with the same invite code, so subscribers first get the join body and then the header body.
 * Signup posts a locally built event rather than the server body, and viewing time is only logged.
 * All posts are BaseResponse objects, so a subscriber for that class gets every one and must
 * inspect its data.
 */
package com.aliyun.vodplayerview.net.api;

import android.util.Log;

import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.seminar.EventInfo;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;
import com.aliyun.vodplayerview.net.config.RetrofitAPIManager;
import com.squareup.haha.guava.collect.Maps;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeminarAPI {
    public static BaseResponse<SeminarJoinInfo> joinSeminar(String inviteCode) {
        // The join result is delivered as a BaseResponse carrying SeminarJoinInfo.
        Call<BaseResponse<SeminarJoinInfo>> baseResponseCall = RetrofitAPIManager.provideClientApi().SeminarJoin(inviteCode);
        baseResponseCall.enqueue(new Callback<BaseResponse<SeminarJoinInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SeminarJoinInfo>> call, Response<BaseResponse<SeminarJoinInfo>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                if (response.body() != null) {
                    EventBus.getDefault().post(response.body());
                }
                // The header request follows any response, even one without a body, but is skipped
                // when the join call fails outright.
                seminarHead(inviteCode);
            }

            @Override
            public void onFailure(Call<BaseResponse<SeminarJoinInfo>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
            }
        });

        return null;
    }


    /**
     * Can also be called on its own; the HeadInfo reaches subscribers inside a BaseResponse.
     */
    public static HeadInfo seminarHead(String inviteCode) {
        Call<BaseResponse<HeadInfo>> baseResponseCall = RetrofitAPIManager.provideClientApi().seminarHead(inviteCode);
        baseResponseCall.enqueue(new Callback<BaseResponse<HeadInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<HeadInfo>> call, Response<BaseResponse<HeadInfo>> response) {
                Log.e("onResponse", "请求成功信息: " + response.body());
                if (response.body() != null) {
                    EventBus.getDefault().post(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<HeadInfo>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
            }
        });

        return null;
    }

    /**
     * 注册直播
     */
    public static Boolean seminarSignup(String inviteCode) {
        // The server's EventInfo body is never forwarded; it only decides whether the event below
        // is posted.
        Call<BaseResponse<EventInfo>> baseResponseCall = RetrofitAPIManager.provideClientApi().seminarSignup(inviteCode);
        baseResponseCall.enqueue(new Callback<BaseResponse<EventInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<EventInfo>> call, Response<BaseResponse<EventInfo>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                // Subscribers receive an EventInfo whose key is "signUp" and whose map holds
                // success = true.
                EventInfo eventInfo = new EventInfo();
                eventInfo.setEventKey("signUp");
                // The Guava helper here creates a mutable HashMap.
                Map<String, Object> eventValueString = Maps.newHashMap();
                eventValueString.put("success", true);
                eventInfo.setEventValueMap(eventValueString);
                BaseResponse<EventInfo> signUp = new BaseResponse<>();
                signUp.setData(eventInfo);
                // A response without a body posts nothing, and onFailure only logs, so subscribers
                // never see a success value of false.
                if (response.body() != null) {
                    EventBus.getDefault().post(signUp);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<EventInfo>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
            }
        });

        return null;
    }

    /**
     * 记录直播观看时长
     */
    public static BaseResponse<Object> seminarViewingTime(Map<String, Object> map) {
        // The map is sent as given, and the reply is only logged, so nothing is posted for this
        // request.
        Call<BaseResponse<Object>> baseResponseCall = RetrofitAPIManager.provideClientApi().SeminarViewingTime(map);
        baseResponseCall.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
            }
        });

        return null;
    }
}

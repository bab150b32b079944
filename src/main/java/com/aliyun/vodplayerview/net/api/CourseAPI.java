/*
 * Asks for one course's details by id and token on a background call and posts the parsed body on
 * the default EventBus. The method returns null at once, so callers must subscribe for the result.
 */
package com.aliyun.vodplayerview.net.api;

import android.util.Log;

import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.course.CourseSeminarInfo;
import com.aliyun.vodplayerview.net.config.RetrofitAPIManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseAPI {
    public static Call<BaseResponse<CourseSeminarInfo>> courseInfo(String courseId, String token) {

        // Both arguments are forwarded unchanged to the client API.
        Call<BaseResponse<CourseSeminarInfo>> baseResponseCall = RetrofitAPIManager.provideClientApi().courseInfo(courseId, token);
        baseResponseCall.enqueue(new Callback<BaseResponse<CourseSeminarInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CourseSeminarInfo>> call, Response<BaseResponse<CourseSeminarInfo>> response) {
                Log.e("onResponse", "请求成功: " + response.body());
                // Only a non-null body is posted; error responses and failures leave subscribers
                // without an event.
                if (response.body() != null) {
                    EventBus.getDefault().post(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CourseSeminarInfo>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
            }
        });

        return null;
    }
}

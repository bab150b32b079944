/*
 * Requests one page of seminar jobs and posts exactly one event on the default EventBus for every
 * outcome. Each event carries the requested page, perPage and isRefresh, plus a success flag, so a
 * list screen can tell whether to replace or append rows and can end its loading state even after
 * an error. The method returns null at once.
 */
package com.aliyun.vodplayerview.net.api;

import android.util.Log;

import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.job.SimpleJobInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.net.config.RetrofitAPIManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeminarJobAPI {
    public static BaseResponse<SimpleWarpper<SimpleJobInfo>> seminarJobs(String token, Integer page, Integer per_page, Boolean isRefresh) {
        // page, per_page and isRefresh are captured by the anonymous callback, so they must stay
        // effectively final.
        RetrofitAPIManager.provideClientApi().seminarJobs(token, page, per_page).enqueue(new Callback<BaseResponse<SimpleWarpper<SimpleJobInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<SimpleWarpper<SimpleJobInfo>>> call, Response<BaseResponse<SimpleWarpper<SimpleJobInfo>>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                BaseResponse<SimpleWarpper<SimpleJobInfo>> baseResponse = response.body();
                // Success needs both a body and its data; a call with page 2 and refresh false
                // then posts the server's data with page 2, refresh false and success true.
                if (baseResponse != null && baseResponse.getData() != null) {
                    Log.e("onResponse", "请求成功信息消息: " + baseResponse.toString());
                    SimpleWarpper<SimpleJobInfo> data = baseResponse.getData();
                    data.setRefresh(isRefresh);
                    data.setPage(page);
                    data.setPerPage(per_page);
                    data.setSuccess(true);
                    EventBus.getDefault().post(baseResponse);
                } else {
                    // A missing body or missing data gets a fresh wrapper with success false and
                    // the same paging values.
                    BaseResponse<SimpleWarpper<SimpleJobInfo>> baseResponse1 = new BaseResponse<SimpleWarpper<SimpleJobInfo>>();
                    SimpleWarpper<SimpleJobInfo> data = new SimpleWarpper<>();
                    data.setRefresh(isRefresh);
                    data.setPage(page);
                    data.setPerPage(per_page);
                    data.setSuccess(false);
                    baseResponse1.setData(data);
                    EventBus.getDefault().post(baseResponse1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SimpleWarpper<SimpleJobInfo>>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
                // A network failure produces the same shape of event as a response without data.
                BaseResponse<SimpleWarpper<SimpleJobInfo>> baseResponse = new BaseResponse<SimpleWarpper<SimpleJobInfo>>();
                SimpleWarpper<SimpleJobInfo> data = new SimpleWarpper<>();
                data.setRefresh(isRefresh);
                data.setPage(page);
                data.setPerPage(per_page);
                data.setSuccess(false);
                baseResponse.setData(data);
                EventBus.getDefault().post(baseResponse);

            }
        });
        return null;
    }
}

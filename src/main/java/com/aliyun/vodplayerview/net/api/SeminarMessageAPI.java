/*
 * Chat requests for a seminar group. Loading messages always posts one event: the server body with
 * its refresh flag set, or an empty GroupChatMessagesInfo when there is no usable data or the call
 * fails. Adding a message posts only a non-null body. Liking returns a Call that has not yet run.
 * Every post is a BaseResponse, so subscribers must check the type of the data inside.
 */
package com.aliyun.vodplayerview.net.api;

import android.util.Log;

import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfoWarper;
import com.aliyun.vodplayerview.net.bean.chat.GroupChatMessagesInfo;
import com.aliyun.vodplayerview.net.bean.chat.LikeInfo;
import com.aliyun.vodplayerview.net.config.RetrofitAPIManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息
 */
public class SeminarMessageAPI {
    public static BaseResponse<GroupChatMessagesInfo> groupChatMessages(String groupId, String last_id, Boolean isRefresh) {
        // The page size is fixed at 10 and the order at "desc"; last_id is forwarded unchanged.
        RetrofitAPIManager.provideClientApi().groupChatMessages(groupId, last_id, 10, "desc").enqueue(new Callback<BaseResponse<GroupChatMessagesInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<GroupChatMessagesInfo>> call, Response<BaseResponse<GroupChatMessagesInfo>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                BaseResponse<GroupChatMessagesInfo> baseResponse = response.body();
                if (baseResponse != null && baseResponse.getData() != null) {
                    Log.e("onResponse", "请求成功信息消息: " + baseResponse.toString());
                    // The refresh flag is written onto the server's object before it is posted, so
                    // subscribers can decide between replacing and appending messages.
                    baseResponse.getData().setRefresh(isRefresh);
                    EventBus.getDefault().post(baseResponse);
                } else {
                    // The fallback event leaves the refresh flag unset, but still gives
                    // subscribers an event so they can end their loading state.
                    BaseResponse<GroupChatMessagesInfo> baseResponse1 = new BaseResponse<GroupChatMessagesInfo>();
                    GroupChatMessagesInfo groupChatMessagesInfo = new GroupChatMessagesInfo();
                    baseResponse1.setData(groupChatMessagesInfo);
                    EventBus.getDefault().post(baseResponse1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GroupChatMessagesInfo>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
                // A network failure posts the same empty fallback as a response without data.
                BaseResponse<GroupChatMessagesInfo> baseResponse = new BaseResponse<GroupChatMessagesInfo>();
                GroupChatMessagesInfo groupChatMessagesInfo = new GroupChatMessagesInfo();
                baseResponse.setData(groupChatMessagesInfo);
                EventBus.getDefault().post(baseResponse);

            }
        });
        return null;
    }

    /**
     * Returns null at once; a failure or a response without a body only logs, so subscribers get
     * no event.
     */
    public static BaseResponse<ChatMsgInfoWarper> messageAdd(Map<String, Object> map) {
        RetrofitAPIManager.provideClientApi().messageAdd(map).enqueue(new Callback<BaseResponse<ChatMsgInfoWarper>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChatMsgInfoWarper>> call, Response<BaseResponse<ChatMsgInfoWarper>> response) {
                Log.e("onResponse", "请求成功信息: " + response.toString());
                BaseResponse<ChatMsgInfoWarper> baseResponse = response.body();
                if (baseResponse != null) {
                    Log.e("onResponse", "请求成功信息消息: " + baseResponse.toString());
                    EventBus.getDefault().post(baseResponse);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChatMsgInfoWarper>> call, Throwable t) {
                Log.e("onResponse", "请求失败信息: " + t.getMessage());
            }
        });
        return null;
    }

    /**
     * Uses the chat messageLike endpoint, not the content-comment one; the Call is returned
     * without running.
     */
    public static Call<BaseResponse<LikeInfo>> messageLike(String messageId, Map<String, Object> map) {
        return RetrofitAPIManager.provideClientApi().messageLike(messageId, map);
    }
}

/*
 * Retrofit service interface: each method turns its arguments into one HTTP request on an
 * ApiConstant path and returns an unstarted Call whose response is decoded into a BaseResponse
 * wrapping the named bean. Nothing is sent until the caller runs execute or enqueue, and each Call
 * can be run once. GET methods pass values as @Path and @Query parameters; POST methods send a Map
 * body through the converter the Retrofit instance was built with.
 */
package com.aliyun.vodplayerview.net.config;

import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfoWarper;
import com.aliyun.vodplayerview.net.bean.chat.GroupChatMessagesInfo;
import com.aliyun.vodplayerview.net.bean.chat.LikeInfo;
import com.aliyun.vodplayerview.net.bean.comment.ContentComment;
import com.aliyun.vodplayerview.net.bean.course.CourseSeminarInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleJobInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.net.bean.seminar.EventInfo;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MooreAPI {


    /**
     * 视频信息
     */
    @GET(ApiConstant.courseInfo)
    Call<BaseResponse<CourseSeminarInfo>> courseInfo(
            @Path("courseId") String courseId,
            @Path("seminarId") String seminarId
    );


    /**
     * 课程概要说明
     */
    @GET(ApiConstant.seminarHead)
    Call<BaseResponse<HeadInfo>> seminarHead(
            @Path("id") String id
    );


    /**
     * 签到明细获
     */
    @GET(ApiConstant.seminarSignup)
    Call<BaseResponse<EventInfo>> seminarSignup(
            @Path("id") String id
    );



    /**
     * 获取直播签到信息
     */
    @GET(ApiConstant.seminarJoin)
    Call<BaseResponse<SeminarJoinInfo>> SeminarJoin(
            @Path("id") String id
    );


    /**
     * 听课时长
     */
    @POST(ApiConstant.seminarViewingTime)
    Call<BaseResponse<Object>> SeminarViewingTime(
            @Body Map<String,Object> params

    );



    /**
     * 获取聊天室消息
     */
    @GET(ApiConstant.groupChatMessages)
    Call<BaseResponse<GroupChatMessagesInfo>> groupChatMessages(
            @Path("id") String id,
            @Query("hxMsgIdMaxLimit") String hxMsgIdMaxLimit,
            @Query("count") Integer count,
            @Query("direction") String direction
    );



    /**
     * 添加聊天记录
     */
    @POST(ApiConstant.messageAdd)
    Call<BaseResponse<ChatMsgInfoWarper>> messageAdd(
            @Body Map<String,Object> params
    );


    /**
     * 聊天室消息点赞
     */
    @POST(ApiConstant.messageLike)
    Call<BaseResponse<LikeInfo>> messageLike(
            @Path("id") String id,
            @Body Map<String,Object> params
    );


    /**
     * 直播视频请求招聘职位接口
     */
    @GET(ApiConstant.seminarJobs)
    Call<BaseResponse<SimpleWarpper<SimpleJobInfo>>> seminarJobs(
            @Path("id") String id,
            @Query("page") Integer page,
            @Query("per_page") Integer per_page
    );

    /**
     * 评论列表
     */
    @GET(ApiConstant.contentCommentList)
    Call<BaseResponse<SimpleWarpper<ContentComment>>> contentCommentList(
            @Path("contentId") String contentId,
            @Query("page") Integer page,
            @Query("per_page") Integer per_page,
            @Query("content_type") Integer content_type
    );



    /**
     * 发送评论
     */
    @POST(ApiConstant.contentCommentSend)
    Call<BaseResponse<SimpleWarpper<ContentComment>>>  contentCommentSend(
            @Body Map<String,Object> params
    );


    /**
     * 评论点赞
     */
    @POST(ApiConstant.contentCommentLike)
    Call<BaseResponse<LikeInfo>>  contentCommentLike(
            @Path("id") String id,
            @Body Map<String,Object> params
    );
}

/*
 * Relative REST paths for seminar, chat and comment endpoints, kept as compile-time constants so
 * the Retrofit annotations in MooreAPI can use them. Each segment in braces is a placeholder that
 * a MooreAPI method fills from a @Path argument of the same name.
 */
package com.aliyun.vodplayerview.net.config;

/**
 * No path starts with a slash, so Retrofit resolves each one relative to the base URL's path
 * instead of replacing that path.
 */
public class ApiConstant {


    /**
     * 听课视频信息
     * 请求方式：GET
     */
    public static final String courseInfo = "v1.0/semicfm/{courseId}/seminar/{seminarId}";


    /**
     * 课程简介
     */
    public static final String seminarHead = "v1.0/seminars/{id}";


    /**
     * 签到明细获
     */
    public static final String seminarSignup = "v1.0/seminars/{id}/signup";


    /**
     * 签到
     */
    public static final String seminarJoin = "v1.0/seminars/{id}/join";

    /**
     *  听课时长
     */
    public static final String seminarViewingTime = "v1.0/seminars/viewingtime";



    /**
     * 获取聊天室消息
     */
    public static final String groupChatMessages = "v1.0/seminars/{id}/groupChatMessages";

    /**
     * 添加聊天记录
     */
    public static final String messageAdd = "v1.0/messages/add";


    /**
     * 聊天室消息点赞
     */
    public static final String messageLike = "v1.0/seminars/{id}/groupChatMessages/like";

    /**
     * 课程招聘职位
     */
    public static final String seminarJobs = "v1.0/seminars/{id}/jobs";


    /**
     * 评论列表
     */
    public static final String contentCommentList = "v1.0/content/comment/{contentId}/list";

    /**
     * 发送评论
     */
    public static final String contentCommentSend = "v1.0/user/content/comment";


    /**
     * 评论点赞
     */
    public static final String contentCommentLike = "v1.0/user/content/comment/{id}/like";
}

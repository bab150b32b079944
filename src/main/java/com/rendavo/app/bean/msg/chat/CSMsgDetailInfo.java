/*
 * A changeable data holder with the same fields as PrivateChatInfo: a display avatar and titles, a
 * String chat service id, int group and service ids, and a nested ChatUserSelfInfo, each exposed
 * through plain accessors. Unlike PrivateChatInfo it has no toString, so printing it gives only
 * the default class name and hash form.
 */
package com.rendavo.app.bean.msg.chat;

public class CSMsgDetailInfo {
    /**
     * avatar : 群头像
     * bigTitle : 群名称
     * title1 : 群名称详情
     * hxChatServiceId : 客服environmentChatName
     * chatGroupId : 群id
     * chatServiceId : 对象chatUserId，发送聊天时，值需作为消息接受为id，传给ims-api
     * chatUserSelf : 对方发送用户资料
     */

    private String avatar;
    private String bigTitle;
    private String title1;
    private String hxChatServiceId;
    /**
     * Primitive ints, so a missing group or service id reads 0.
     */
    private int chatGroupId;
    private int chatServiceId;
    /**
     * This is the profile type that ExtCell's two-argument and three-argument clone methods read
     * from.
     */
    private ChatUserSelfInfo chatUserSelf;

    public ChatUserSelfInfo getChatUserSelf() {
        return chatUserSelf;
    }

    public void setChatUserSelf(ChatUserSelfInfo chatUserSelf) {
        this.chatUserSelf = chatUserSelf;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getHxChatServiceId() {
        return hxChatServiceId;
    }

    public void setHxChatServiceId(String hxChatServiceId) {
        this.hxChatServiceId = hxChatServiceId;
    }

    public int getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public int getChatServiceId() {
        return chatServiceId;
    }

    public void setChatServiceId(int chatServiceId) {
        this.chatServiceId = chatServiceId;
    }
}

/*
 * A changeable data holder used to open a private chat. It holds a display avatar and titles, a
 * String chat service id, int group and service ids, and a nested ChatUserSelfInfo. The accessors
 * store and return values as is. toString includes the nested object through that object's own
 * toString.
 */
package com.rendavo.app.bean.msg;

import com.rendavo.app.bean.msg.chat.ChatUserSelfInfo;

public class PrivateChatInfo {

    /**
     * avatar : 群头像
     * bigTitle : 群名称
     * title1 : ...
     * hxChatServiceId : chatGroupId/vouchsafeId存在时使用，返回vouchsafe.userId
     * chatGroupId : 群id
     * chatServiceId : 对象chatUserId，发送聊天时，值需作为消息接受为id，传给ims-api
     */

    private String avatar;
    private String bigTitle;
    private String title1;
    private String hxChatServiceId;
    /**
     * chatGroupId and chatServiceId are primitive ints, so an absent id reads 0 and cannot be told
     * apart from a real zero id.
     */
    private int chatGroupId;
    private int chatServiceId;

    /**
     * Held by reference and may be null, which toString prints as chatUserSelf=null.
     */
    private ChatUserSelfInfo chatUserSelf;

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

    public ChatUserSelfInfo getChatUserSelf() {
        return chatUserSelf;
    }

    public void setChatUserSelf(ChatUserSelfInfo chatUserSelf) {
        this.chatUserSelf = chatUserSelf;
    }

    @Override
    public String toString() {
        // String fields are quoted and ints are not, so unset values print as avatar='null' and
        // chatGroupId=0.
        return "PrivateChatInfo{" +
                "avatar='" + avatar + '\'' +
                ", bigTitle='" + bigTitle + '\'' +
                ", title1='" + title1 + '\'' +
                ", hxChatServiceId='" + hxChatServiceId + '\'' +
                ", chatGroupId=" + chatGroupId +
                ", chatServiceId=" + chatServiceId +
                ", chatUserSelf=" + chatUserSelf +
                '}';
    }
}

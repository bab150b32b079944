/*
 * Names screens as strings: each constant's value is an activity's simple class name, such as
 * "MsgDetailActivity".
 */
package com.rendavo.app.util;

/**
 * These strings do not change when an activity is renamed, so they must be kept matching the class
 * names by hand.
 */
public class NotificationUtils {

	/**
	 * 招聘会详情
	 */
	public static final String AtyDetailActivity = "AtyDetailActivity";

	/**
	 * 新鲜事详情
	 */
	public static final String AtyTopicActivity = "AtyTopicActivity";

	/**
	 * 简历详情页面
	 */
	public static final String DeliveryDetailActivity = "DeliveryDetailActivity";

	/**
	 * 简历投递记录
	 */
	public static final String DeliveryNoteActivity = "DeliveryNoteActivity";
	
	
	/**
	 * 人才邀约详情页面
	 */
	public static final String InviteTalentDetailActivity = "InviteTalentDetailActivity";

	/**
	 * 人才邀约投递记录
	 */
	public static final String InviteTalentNoteActivity = "InviteTalentNoteActivity";
	
	/**
	 * 消息列表页面
	 */
	public static final String MsgDetailActivity = "MsgDetailActivity";

	
	/**
	 * 简历填写页面
	 */
	public static final String ResumeActivity = "ResumeActivity";

}

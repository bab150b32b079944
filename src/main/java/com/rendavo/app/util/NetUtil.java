/*
 * Reports whether a given connection type is connected or coming up, using the NetworkInfo that
 * ConnectivityManager returns for that type. Each of the three checks asks getNetworkState for one
 * type and treats CONNECTED and CONNECTING as available. getNetworkState returns null when there
 * is no info for the type or when any exception occurs, and every check then reports false.
 */
package com.rendavo.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否可用
 * 
 */
public class NetUtil {
	/**
	 * WIFI网络是否可用
	 * 
	 * @param context
	 * @return true,可用;false,不可用
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo.State wifi = NetUtil.getNetworkState(context,
				ConnectivityManager.TYPE_WIFI);

		// CONNECTING counts as available, so a link that is still being set up already returns
		// true.
		return wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
	}

	/**
	 * 移动网络是否可用
	 * 
	 * @param context
	 * @return true,可用;false,不可用
	 */
	public static boolean isMobileConnected(Context context) {
		NetworkInfo.State mobile = NetUtil.getNetworkState(context,
				ConnectivityManager.TYPE_MOBILE);

		return mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING;
	}

	/**
	 * 以太网 是否可用
	 * 
	 * @param context
	 * @return true,可用;false,不可用
	 */
	public static boolean isEthernetConnected(Context context) {
		NetworkInfo.State ethernet = NetUtil.getNetworkState(context,
				ConnectivityManager.TYPE_ETHERNET);

		return ethernet == NetworkInfo.State.CONNECTED || ethernet == NetworkInfo.State.CONNECTING;
	}

	/**
	 * 获取指定网络的状态
	 * 
	 * @param context
	 * @param networkType
	 *            网络类型
	 * @return 网络状态，获取失败时为null
	 */
	public static NetworkInfo.State getNetworkState(Context context, int networkType) {
		NetworkInfo.State stateGet = null;
		try {

			// A null context throws here; the exception is caught below and null is returned.
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = conMgr.getNetworkInfo(networkType);
			// Info is null for a type the device lacks, for example ethernet on many phones, and
			// the state stays null.
			if (info != null) {
				stateGet = info.getState();
			}
		} catch (Exception e) {
			
		}

		return stateGet;
	}

}

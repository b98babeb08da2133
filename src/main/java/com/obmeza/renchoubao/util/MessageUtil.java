/*
 * Shows a toast from any thread by posting it to the activity's UI thread; the constants are
 * common network and server error texts.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;

public class MessageUtil {
	public static final String serverBusyMessage = "系统繁忙，请稍后重试";
	public static final String noNetworkMessage = "无网络连接~！";
	public static final String connectFailedMessage = "连接服务器失败~！";
	public static final String networkErrorMessage = "网络异常,请稍后再试~！";
	
	public static void showMessage(Activity activity, String message) {
		activity.runOnUiThread(new ToastRunnable(message, activity));
	}
}

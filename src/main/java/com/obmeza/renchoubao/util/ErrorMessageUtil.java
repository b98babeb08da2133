/*
 * Maps a Volley error's class to a user message through instanceof checks; the activity argument
 * is not used.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * volley错误转为提示文字
 */
public class ErrorMessageUtil {

	public static String getErrorMessage(VolleyError error, Activity activity) {
		if (error instanceof NetworkError) {
			// NoConnectionError 也是 NetworkError
			return "请检查您的网络,是否连接";
		} else if (error instanceof TimeoutError) {
			return "网络超时";
		} else if (error instanceof ServerError) {
			return MessageUtil.serverBusyMessage;
		}
		// Anything else, including a null error, gets the general network error text.
		return MessageUtil.networkErrorMessage;
	}
}

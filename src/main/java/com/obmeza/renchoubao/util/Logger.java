/*
 * Debug messages are dropped unless debugEnabled is set to true; it starts off.
 */
package com.obmeza.renchoubao.util;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {
	public static boolean debugEnabled = false;

	public static void log(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}
}

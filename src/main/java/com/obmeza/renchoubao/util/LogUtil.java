/*
 * A thin wrapper over Log.e that always logs, with no debug flag.
 */
package com.obmeza.renchoubao.util;

import android.util.Log;

public class LogUtil {

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}

/*
 * The timestamp is one static field, so a single guard covers every caller in the app.
 */
package com.obmeza.renchoubao.util;

/**
 * Drops a second tap that follows the previous accepted one within 800 ms.
 */
public class FastClickUtils {
	private static long lastClickTime;

	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A rejected tap leaves lastClickTime unchanged, so taps at 0, 500 and 1000 ms are
		// accepted, rejected, accepted; a gap of exactly 0 is accepted.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}

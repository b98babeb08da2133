/*
 * Only writes the flag through PrefsUtil; reading it back is getBoolean on "open_gesture", which
 * gives false when unset.
 */
package com.obmeza.renchoubao.view.gestureLock.util;

import android.content.Context;

import com.obmeza.renchoubao.util.PrefsUtil;

/**
 * Whether the gesture lock is on, kept in the "open_gesture" preference.
 */
public class GestureSettings {

	public static void setGestureEnabled(Context context, boolean enabled) {
		PrefsUtil.putBoolean(context, "open_gesture", enabled);
	}
}

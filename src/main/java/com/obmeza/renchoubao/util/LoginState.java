/*
 * Reads the preference on every call, so clearing user_id logs the user out; an empty value counts
 * as logged out.
 */
package com.obmeza.renchoubao.util;

import android.text.TextUtils;

import com.obmeza.renchoubao.application.RenChouBaoApplication;

/**
 * A user is logged in while the user_id preference is set.
 */
public class LoginState {
	public static boolean isLoggedIn() {
		return !TextUtils.isEmpty(PrefsUtil.getString(RenChouBaoApplication.instance, "user_id"));
	}
}

/*
 * NO_WRAP keeps the result on one line without a trailing newline; callers pass DEFAULT_MODE or
 * another Base64 flag.
 */
package com.obmeza.renchoubao.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The password's transport encoding: Base64 of its UTF-8 bytes, as the server expects it.
 */
public class PasswordEncoder {
	public static final int DEFAULT_MODE = Base64.NO_WRAP;

	public static String encode(String password, int mode) {
		return Base64.encodeToString(password.getBytes(Charset.forName("UTF-8")), mode);
	}
}

/*
 * Joins the values in the caller's key order before hashing, so a different key order gives a
 * different signature.
 */
package com.obmeza.renchoubao.util;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 请求签名：按keys顺序拼接参数值加上密钥，取md5
 */
public class SignUtil {
	static final String APP_SECRET = "rcb_app_secret_2015";

	public static String sign(String[] keys, HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// A key missing from params appends the text "null".
			sb.append(params.get(key));
		}
		sb.append(APP_SECRET);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, so the 16-byte digest gives 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

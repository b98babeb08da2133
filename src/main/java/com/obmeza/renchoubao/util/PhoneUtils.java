/*
 * String.matches tests the whole text, so "13800000000" passes, while "12800000000" or text with
 * spaces fails.
 */
package com.obmeza.renchoubao.util;

/**
 * Mainland mobile numbers: 11 digits, starting with 1 and a second digit from 3 to 9.
 */
public class PhoneUtils {
	public static boolean isValidPhone(String phone) {
		return phone.matches("^1[3-9]\\d{9}$");
	}
}

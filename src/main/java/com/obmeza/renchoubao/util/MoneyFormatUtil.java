/*
 * Rounds half up, so "12.345" gives "12.35"; text that is not a number throws
 * NumberFormatException.
 */
package com.obmeza.renchoubao.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an amount with two decimals, e.g. "1000" -> "1000.00".
 */
public class MoneyFormatUtil {
	public static String format(String money) {
		return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}

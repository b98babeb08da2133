/*
 * A static list with no lookup logic; callers read the array directly.
 */
package com.obmeza.renchoubao.util;

public class BankConstants {
	/** The banks a card can be bound to, in the order the bank list shows them. */
	public static final String[] bankNames = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行",
			"交通银行", "招商银行", "中国邮政储蓄银行", "兴业银行" };
}

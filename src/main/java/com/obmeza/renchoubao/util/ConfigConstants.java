/*
 * Static fallback image addresses; callers pick from the array, which holds three entries.
 */
package com.obmeza.renchoubao.util;

public class ConfigConstants {
	/** Pictures shown when a house has none of its own. */
	public static final String[] DEFAULT_IMAGE_URLS = {
			"http://img.housefund.example/default/1.png",
			"http://img.housefund.example/default/2.png",
			"http://img.housefund.example/default/3.png" };
}

/*
 * An eagerly created singleton whose init only sets CrashHandler's flag; the context argument is
 * not read.
 */
package com.obmeza.renchoubao.util;

import android.content.Context;

/**
 * Start-up settings of the release build: turns on CrashHandler's crash log.
 */
public class AppInitializer {

	private static AppInitializer instance = new AppInitializer();

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		CrashHandler.enabled = true;
	}
}

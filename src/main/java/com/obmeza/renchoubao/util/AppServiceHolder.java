/*
 * A static holder for the download service connection, plus a network check built on the
 * application instance, so callers need no context of their own.
 */
package com.obmeza.renchoubao.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obmeza.renchoubao.application.RenChouBaoApplication;
import com.obmeza.renchoubao.application.ServiceCallback;
import com.obmeza.renchoubao.download.AppService;
import com.obmeza.renchoubao.download.IDownloadService;

/**
 * Binds the download service at start and keeps its interface once connected.
 */
public class AppServiceHolder {

	/**
	 * Nothing here assigns it, so it stays null until other code does.
	 */
	public static IDownloadService service;

	public static void init(Application application, ServiceCallback callback) {
		// BIND_AUTO_CREATE starts AppService if it is not running; the callback receives the
		// connection events.
		application.bindService(new Intent(application, AppService.class), callback, Context.BIND_AUTO_CREATE);
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) RenChouBaoApplication.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null info, which counts as offline.
		return info != null && info.isConnected();
	}
}

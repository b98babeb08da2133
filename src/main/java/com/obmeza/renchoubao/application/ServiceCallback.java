/*
 * Keeps the application and AppServiceHolder pointing at the same download service interface: both
 * are set when the connection opens and both are cleared together when it drops, so callers must
 * check for null before using either.
 */
package com.obmeza.renchoubao.application;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obmeza.renchoubao.download.IDownloadService;
import com.obmeza.renchoubao.util.AppServiceHolder;

/**
 * Connection to the download service: hands its interface to the application and AppServiceHolder.
 */
public class ServiceCallback implements ServiceConnection {

	final RenChouBaoApplication app;

	public ServiceCallback(RenChouBaoApplication app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		app.downloader = IDownloadService.Stub.asInterface(binder);
		AppServiceHolder.service = app.downloader;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		app.downloader = null;
		AppServiceHolder.service = null;
	}
}

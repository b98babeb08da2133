/*
 * Handles the update dialog's confirm button by starting the APK download through the shared
 * service.
 */
package com.obmeza.renchoubao.util;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.obmeza.renchoubao.download.AppService;

class UpdateClickListener implements View.OnClickListener{
	final UpdateDialog updateDialog;
	final boolean forceUpdate;
	final Context context;
	final String downloadUrl;
	UpdateClickListener(UpdateDialog updateDialog, boolean forceUpdate, Context context, String downloadUrl){
		this.updateDialog = updateDialog;
		this.forceUpdate = forceUpdate;
		this.context = context;
		this.downloadUrl = downloadUrl;
	}
	public void onClick(View v) {
		
		// For a forced update the dialog stays open, so the user can't return to the app.
		if(!forceUpdate){
			updateDialog.dialog.dismiss();
		}
		try {
			AppServiceHolder.service.startDownload(downloadUrl, "示例应用", "版本升级", "1");
			// The id "1" passed as the last download argument is also recorded in
			// AppService.pendingPids.
			AppService.pendingPids.add("1");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

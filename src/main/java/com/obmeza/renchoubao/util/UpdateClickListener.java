package com.obmeza.renchoubao.util;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.obmeza.renchoubao.download.AppService;

class UpdateClickListener implements View.OnClickListener{
	final UpdateDialog outer;
	final boolean flag;
	final Context context;
	final String downloadUrl;
	UpdateClickListener(UpdateDialog outer, boolean flag, Context context, String downloadUrl){
		this.outer = outer;
		this.flag = flag;
		this.context = context;
		this.downloadUrl = downloadUrl;
	}
	public void onClick(View v) {
		
		if(!flag){
			outer.dialog.dismiss();
		}
		try {
			AppServiceHolder.service.startDownload(downloadUrl, "示例应用", "版本升级", "1");
			AppService.pendingPids.add("1");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

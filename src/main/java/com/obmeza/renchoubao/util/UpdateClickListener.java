package com.obmeza.renchoubao.util;

import android.content.Context;
import android.view.View;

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
		ApkDownloader apkDownloader = new ApkDownloader(context, downloadUrl, "示例应用", "版本升级");
		apkDownloader.start();
	}
}

/*
 * Shows a single custom update prompt whose buttons start the download or cancel; a forced update
 * can't be dismissed with the back key, and its cancel button exits the app.
 */
package com.obmeza.renchoubao.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renchoubao.mobile2.R;

public class UpdateDialog {

	private String apkUrl = "http://down.sampleapp.example/static/sampleapp-2.0.0.apk";
	public void setApkUrl(String url) {
		this.apkUrl = url;
	}
	/**
	 * Static, so one dialog is shared by all instances and by both button listeners.
	 */
	static AlertDialog dialog;

	public static String getVersionName(Context context) throws Exception {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
		context.getPackageName(), 0);
		return packInfo.versionName;
	}
	public void showUpdateDialog(final Context context,String msg,String titleText,final String downloadUrl,final boolean forceUpdate){			
		// A call made while a dialog is showing is ignored, so repeated update checks don't stack
		// prompts.
		if(dialog == null || !dialog.isShowing()){
			dialog = new AlertDialog.Builder(context).create();
			// show() comes before setContentView because an AlertDialog installs its own layout
			// when first shown, which would replace the custom one.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.update_version_dialog);
			TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
			TextView message = (TextView) window.findViewById(R.id.tv_update_msg);
			Button ok = (Button) window.findViewById(R.id.bt_update);
			Button cancel = (Button) window.findViewById(R.id.bt_cancel);
			title.setText(titleText);
			message.setText(msg);
			if(forceUpdate){
				dialog.setCancelable(false);
			}else{
				dialog.setCancelable(true);
			}
			ok.setOnClickListener(new UpdateClickListener(this, forceUpdate, context, downloadUrl));
			cancel.setOnClickListener(new CancelClickListener(this, forceUpdate));
		}
	}
}

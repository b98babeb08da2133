/*
 * Runnable that ProjectListCallback posts to the UI thread when a project-list reply arrives, to
 * close the loading dialog.
 */
package com.obmeza.renchoubao.fragment;

import com.obmeza.renchoubao.util.LoadingDialogUtil;

class DismissProgressTask implements Runnable {

	DismissProgressTask(ProjectListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		LoadingDialogUtil.dismiss();
	}

	final ProjectListCallback callback;
}

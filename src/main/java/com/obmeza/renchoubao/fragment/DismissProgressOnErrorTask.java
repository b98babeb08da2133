/*
 * Runnable that ProjectListCallback posts to the UI thread after a failed project-list request, to
 * close the loading dialog.
 */
package com.obmeza.renchoubao.fragment;

import com.obmeza.renchoubao.util.LoadingDialogUtil;

class DismissProgressOnErrorTask implements Runnable {

	DismissProgressOnErrorTask(ProjectListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		LoadingDialogUtil.dismiss();
	}

	final ProjectListCallback callback;
}

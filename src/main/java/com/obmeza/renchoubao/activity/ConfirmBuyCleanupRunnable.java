/*
 * When posted, closes the shared loading dialog through LoadingDialogUtil; run does not use the
 * stored activity.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.LoadingDialogUtil;

class ConfirmBuyCleanupRunnable implements Runnable {

	final ConfirmBuyActivity activity;

	ConfirmBuyCleanupRunnable(ConfirmBuyActivity context) {
		this.activity = context;
	}

	@Override
	public void run() {
		LoadingDialogUtil.dismiss();
	}
}

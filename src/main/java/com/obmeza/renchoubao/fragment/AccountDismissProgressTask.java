/*
 * Runnable that closes the loading dialog through LoadingDialogUtil when run, keeping the
 * AccountFragment it was built for.
 */
package com.obmeza.renchoubao.fragment;

import com.obmeza.renchoubao.util.LoadingDialogUtil;

class AccountDismissProgressTask implements Runnable {

	AccountDismissProgressTask(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LoadingDialogUtil.dismiss();
	}

	final AccountFragment fragment;
}

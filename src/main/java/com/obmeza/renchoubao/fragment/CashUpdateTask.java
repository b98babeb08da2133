/*
 * Runnable posted by CashCallback that passes the fetched capital data to the MyMoneyFragment
 * adapter through setCash, reaching the fragment via the callback.
 */
package com.obmeza.renchoubao.fragment;

import com.obmeza.renchoubao.api.data.CashData;

class CashUpdateTask implements Runnable {

	CashUpdateTask(CashCallback callback,CashData data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		callback.fragment.adapter.setCash(data);
	}

	final CashCallback callback;
	final CashData data;
}

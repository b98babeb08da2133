/*
 * Shows the invite-code money and recomputes totalAllowance as userRcodeMoney plus that amount.
 * For example, 5.00 + 3.00 shows 8.0元.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.api.model.InviteCodePrivilege;

class InviteCodeSuccessRunnable implements Runnable {

	final InviteCodeCallback callback;
	final InviteCodePrivilege result;

	InviteCodeSuccessRunnable(InviteCodeCallback callback, InviteCodePrivilege result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.activity. tvRecommendAllowance.setText(result.data.money + "元");
		try {
			callback.activity. totalAllowance = Float.parseFloat(callback.activity. userRcodeMoney) + Float.parseFloat(result.data.money);
			callback.activity. tvSumAllowance.setText(callback.activity. totalAllowance + "元");
		} catch (Exception e) {
			e.printStackTrace();
			// If parsing fails, the stored total becomes 0 and the label falls back to the
			// self-allowance text.
			callback.activity. totalAllowance = 0.0f;
			callback.activity. tvSumAllowance.setText(callback.activity. tvSelfRcodeAllowance.getText().toString());
		}
	}
}

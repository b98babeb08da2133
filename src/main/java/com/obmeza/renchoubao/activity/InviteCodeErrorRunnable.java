/*
 * After a rejected invite code, resets the recommend allowance label to 0.00元 and copies the
 * self-allowance label's text into the total, leaving totalAllowance untouched.
 */
package com.obmeza.renchoubao.activity;

class InviteCodeErrorRunnable implements Runnable {

	final InviteCodeCallback callback;

	InviteCodeErrorRunnable(InviteCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity. tvRecommendAllowance.setText("0.00元");
		callback.activity. tvSumAllowance.setText(callback.activity. tvSelfRcodeAllowance.getText().toString());
	}
}

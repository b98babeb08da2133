/*
 * Fills the ConfirmBuyActivity labels from the activity's own title fields and from a
 * ConfirmBuyData response. It touches views, so it has to run on the UI thread.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.api.model.GetUserPrivilege;

class ConfirmBuyDataRunnable implements Runnable {

	final ConfirmBuyActivity activity;
	final GetUserPrivilege.ConfirmBuyData data;

	ConfirmBuyDataRunnable(ConfirmBuyActivity context, GetUserPrivilege.ConfirmBuyData data) {
		this.activity = context;
		this.data = data;
	}

	@Override
	public void run() {
		activity. tvTitle.setText(activity. title);
		activity. tvHouseTitle.setText(activity. houseTitle);
		activity. tvLeastMoney.setText(activity. leastMoney);
		activity. tvSelfRcode.setText(data.user_rcode);
		activity. tvSelfRcodeAllowance.setText(data.user_rcode_money);
		activity. etRecommendRcode.setText(data.invite_rcode);
		activity. tvRecommendAllowance.setText(data.invite_rcode_money);
		// The sum stays 0.0 if either money string is null or not numeric. For example, "5.00" and
		// "3.00" show "8.0", without the 元 suffix used elsewhere.
		float sum = 0.0f;
		try {
			sum = Float.parseFloat(data.user_rcode_money) + Float.parseFloat(data.invite_rcode_money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity. tvSumAllowance.setText("" + sum);

	}
}

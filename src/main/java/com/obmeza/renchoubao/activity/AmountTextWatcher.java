/*
 * Watches the recommend-code field on ConfirmBuyActivity and, after each edit, keeps the allowance
 * labels and the confirm button in step with whether the field is empty. Only afterTextChanged
 * does any work; the other two callbacks are empty.
 */
package com.obmeza.renchoubao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

	final ConfirmBuyActivity activity;

	AmountTextWatcher(ConfirmBuyActivity context) {
		this.activity = context;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// An emptied field drops the invite allowance to 0.00 and recomputes the total from
		// userRcodeMoney alone. If parsing throws, totalAllowance keeps its previous value, and
		// that value is what gets shown.
		if (TextUtils.isEmpty(activity. etRecommendRcode.getText().toString())) {
			activity. inviteRcodeMoney = "0.00";
			activity. inviteRcode = "";
			activity. tvRecommendAllowance.setText(activity. inviteRcodeMoney + "元");
			try {
				activity. totalAllowance =  Float.parseFloat(activity.userRcodeMoney) + Float.parseFloat(activity. inviteRcodeMoney);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity. tvSumAllowance.setText(activity. totalAllowance + "元");

		}
		if (TextUtils.isEmpty(activity. etRecommendRcode.getText().toString())) {
			// The button is disabled only while its label reads 确认使用, and any other label keeps
			// its state; non-empty text always enables it.
			if ("确认使用".equals(activity. confirmChangeButton.getText().toString().trim())) {
				activity. confirmChangeButton.setEnabled(false);
			}
		} else {
			activity. confirmChangeButton.setEnabled(true);
		}

	}
}

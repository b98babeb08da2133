/*
 * Starts the invite-code check when the recommend-code field loses focus, passing the trimmed text
 * and the activity's shared inviteCodeCallback to OrderApi.
 */
package com.obmeza.renchoubao.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obmeza.renchoubao.api.OrderApi;

class RecommendCodeFocusListener implements View.OnFocusChangeListener {

	final ConfirmBuyActivity  activity;

	RecommendCodeFocusListener(ConfirmBuyActivity context) {
		this.activity = context;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.d("et_recommend_r_code", "hasFocus: " + hasFocus);

		if (!hasFocus) {
			if (activity. etRecommendRcode.getText().toString().length() > 0) {
				String value = activity. etRecommendRcode.getText().toString().trim();
				// A value of only spaces passes the length check but is empty after trim, so no
				// request is sent.
				if (!TextUtils.isEmpty(value)) {
					new OrderApi().checkInviteCode(value,activity. inviteCodeCallback);
				}
			}
		}
	}
}

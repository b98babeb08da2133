/*
 * Fills AccountFragment's score views from the red-packet count reply. onSuccess lets
 * ResponseChecker screen the reply first. On code "0" with data, it posts ShowCountTask to the
 * main thread, because view changes must run there. onFailure picks a message from the exception's
 * text.
 */
package com.obmeza.renchoubao.fragment;

import android.view.View;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.RedPacketCount;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

/**
 * The user's red-packet scores: shows the score and the free-house and down-payment scores that
 * onResume hid while the request ran.
 */
class RedPacketCountCallback implements ApiCallback<RedPacketCount> {

	RedPacketCountCallback(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RedPacketCount response) {
		// A true result from handleError ends the handling here.
		if (!ResponseChecker.handleError(response, fragment.getActivity())) {
			if ("0".equals(("" + response.code).trim()) && response.data != null) {
				fragment.getActivity().runOnUiThread(new ShowCountTask(response.data));
			} else {
				MessageUtil.showMessage(fragment.getActivity(), response.msg);
			}
		}
	}

	@Override
	public void onFailure(Request request, IOException exception) {
		// The exception message acts as a code: "9999" gives the connection hint, "408" shows
		// nothing at all, and any other text gives the busy message.
		if ("9999".trim().equals(exception.getMessage().trim())) {
			MessageUtil.showMessage(fragment.getActivity(), "请检查您的网络,是否连接");
		} else if ("408".trim().equals(exception.getMessage().trim())) {
		} else {
			MessageUtil.showMessage(fragment.getActivity(), "系统繁忙，请稍后重试");
		}
	}

	class ShowCountTask implements Runnable {

		ShowCountTask(RedPacketCount.RedPacketCountData data) {
			this.data = data;
		}

		@Override
		public void run() {
			// All three texts are set before the views and widgets are made visible, so they
			// appear already filled.
			fragment.allowanceInfo.setText(data.score);
			fragment.freeHouseText.setText(data.free_house_score);
			fragment.downPaymentText.setText(data.down_payment_score);
			fragment.freeHouseText.setVisibility(View.VISIBLE);
			fragment.downPaymentText.setVisibility(View.VISIBLE);
			fragment.freeHouseWidget.setVisibility(View.VISIBLE);
			fragment.downPaymentWidget.setVisibility(View.VISIBLE);
		}

		final RedPacketCount.RedPacketCountData data;
	}

	final AccountFragment fragment;
}

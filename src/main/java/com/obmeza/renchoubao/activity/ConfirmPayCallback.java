/*
 * Turns the confirm-payment reply into navigation. If handleError deals with the reply, nothing
 * more happens. A success code opens the result screen with the pay status, plus the amount and
 * title read from ConfirmPayActivity. Any other code shows the server message, and network
 * failures become a toast unless their message is "408".
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.ConfirmPay;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

/**
 * 支付结果回调：code "0" 打开认购结果页，pay_status "1" 为支付成功，其他为失败。
 */
class ConfirmPayCallback implements ApiCallback<ConfirmPay> {

	final ConfirmPayActivity activity;

	ConfirmPayCallback(ConfirmPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ConfirmPay result) {
		// A true result from handleError means it has already dealt with the reply, so nothing
		// more is done here.
		if (!ResponseChecker.handleError(result, activity)) {
			// Concatenating with "" turns any code value into text before the compare, so a number
			// 0 and the text "0" both match.
			if ("0".equals((result.code + "").trim())) {
				Intent intent = new Intent(activity, ConfirmBuyResultActivity.class);
				// ConfirmBuyResultActivity reads pay_status with getInt.
				intent.putExtra("pay_status", result.data != null && "1".equals(result.data.pay_status) ? 1 : 0);
				intent.putExtra("deal_money", activity.dealMoney);
				intent.putExtra("deal_title", activity.dealTitle);
				activity.startActivity(intent);
				ActivityAnim.slideInFromRight(activity);
			} else {
				// 余额不足 ("4001") and every other code show the server's msg.
				MessageUtil.showMessage(activity, result.msg);
			}
		}
	}

	@Override
	public void onFailure(Request request, IOException e) {
		// The exception message is used as a status: "9999" gives the no-connection hint, "408"
		// shows nothing, and anything else shows the busy message.
		if ("9999".trim().equals(e.getMessage().trim())) {
			MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
		} else {
			if (!"408".trim().equals(e.getMessage().trim())) {
				MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
			}
		}
	}

}

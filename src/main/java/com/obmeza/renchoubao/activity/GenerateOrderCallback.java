/*
 * Receives the generate-order result for ConfirmBuyActivity. A success code 0 with a deal title
 * opens ConfirmPayActivity with the order fields as extras. Code 5741 opens real-name
 * verification, and any other code shows the server's msg. Both success and failure call
 * updateUiLater first.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.GenerateOrder;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class GenerateOrderCallback implements ApiCallback<GenerateOrder> {

	final ConfirmBuyActivity activity;

	GenerateOrderCallback(ConfirmBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenerateOrder result) {
		// Called before any branching, so it runs for every success result, including ones that
		// handleError consumes.
		activity.updateUiLater();
		if (!ResponseChecker.handleError(result, activity)) {
			// The code is turned into a string with + "", so numeric and text codes compare the
			// same way; a trimmed "0" means success. A success without data or deal_title opens
			// nothing.
			if (result!=null&&"0".equals((result.code + "").trim())) {
				if (result.data != null && result.data.deal_title != null) {
					Intent intent = new Intent(activity.context, ConfirmPayActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("deal_title", result.data.deal_title);
					intent.putExtra("order_no", result.data.order_no);
					intent.putExtra("deal_money", result.data.deal_money);
					intent.putExtra("cash_amount", result.data.cash_amount);
					// Appending "" makes the order_id extra a String whatever its field type.
					intent.putExtra("order_id", result.data.order_id + "");
					activity.startActivity(intent);
					ActivityAnim.slideInFromRight(activity);
				}

			} else if ("5741".equals((result.code+"").trim())) {// 没有通过实名认证
				Intent intent = new Intent(activity,  RealNameIdentifyActivity.class);
				activity.startActivity(intent);

			} else {
				MessageUtil.showMessage(activity, result.msg);
			}
		}

	}

	@Override
	public void onFailure(Request request, IOException e) {
		activity.updateUiLater();
		// A message of 9999 gets the network prompt, 408 gets no message at all, and anything else
		// gets the busy prompt.
		if ("9999".trim().equals(e.getMessage().trim())) {
			MessageUtil.showMessage(activity,"请检查您的网络,是否连接");
		} else {
			if (!"408".trim().equals(e.getMessage().trim())) {
				MessageUtil.showMessage(activity,"系统繁忙，请稍后重试");
			}
		}

	}

}

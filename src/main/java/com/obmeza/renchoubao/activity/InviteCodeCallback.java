/*
 * Handles the invite-code check result for ConfirmBuyActivity. It posts the matching label update
 * to the UI thread with runOnUiThread and shows server or network messages.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.InviteCodePrivilege;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class InviteCodeCallback implements ApiCallback<InviteCodePrivilege> {

	final ConfirmBuyActivity activity;

	InviteCodeCallback(ConfirmBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(InviteCodePrivilege result) {
		if (!ResponseChecker.handleError(result, activity)) {
			if (result!=null&&"0".equals((result.code + "").trim())) {
				if (result.data != null) {
					// A success code with null data leaves the screen unchanged.
					activity.runOnUiThread(new InviteCodeSuccessRunnable(this,result));
				}
			} else {
				activity.runOnUiThread(new InviteCodeErrorRunnable(this));
				// The reset to 0.00 is posted first, then the server's msg is shown.
				MessageUtil.showMessage(activity,result.msg);
			}
		}
	}

	@Override
	public void onFailure(Request request, IOException e) {
		// The labels are reset on every failure, even when the message is 408 and no prompt is
		// shown.
		activity.runOnUiThread(new InviteCodeNetworkErrorRunnable(this));
		if ("9999".trim().equals(e.getMessage().trim())) {
			MessageUtil.showMessage(activity,"请检查您的网络,是否连接");
		} else {
			if (!"408".trim().equals(e.getMessage().trim())) {
				MessageUtil.showMessage(activity,"系统繁忙，请稍后重试");
			}
		}

	}
}

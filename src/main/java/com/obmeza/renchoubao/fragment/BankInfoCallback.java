/*
 * Receives the full user profile requested from AccountFragment. When it carries data with code 0,
 * the name and bank fields are cached in preferences and MyBankCardActivity is opened with the
 * same fields as extras. Any other reply is dropped without a message. Transport failures show a
 * notice selected by the exception's message.
 */
package com.obmeza.renchoubao.fragment;

import android.content.Intent;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.activity.MyBankCardActivity;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;

import java.io.IOException;

class BankInfoCallback implements ApiCallback<UserAllInfo> {

	BankInfoCallback(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserAllInfo response) {
		// The negated condition passes only when the response and its data both exist and the
		// trimmed code string equals 0.
		if (!(null == response || response.data == null
				|| !"0".equals(("" + response.code).trim()))) {
			PrefsUtil.putString(fragment.getActivity(), "realname",
					response.data.name);
			PrefsUtil.putString(fragment.getActivity(), "bank_no",
					response.data.bank_no);
			PrefsUtil.putString(fragment.getActivity(), "bank",
					response.data.bank);
			PrefsUtil.putString(fragment.getActivity(),
					"bank_city", response.data.bank_city);
			PrefsUtil.putString(fragment.getActivity(),
					"bank_branch", response.data.bank_branch);
			Intent intent = new Intent(fragment.getActivity(),
					MyBankCardActivity.class);
			intent.putExtra("name", response.data.name);
			intent.putExtra("bank_no", response.data.bank_no);
			intent.putExtra("bank", response.data.bank);
			intent.putExtra("bank_city", response.data.bank_city);
			intent.putExtra("bank_branch", response.data.bank_branch);
			// SINGLE_TOP keeps a second copy of the card screen from being stacked when it is
			// already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.startActivity(intent);
			ActivityAnim.slideInFromRight(fragment.getActivity());
		}
	}

	@Override
	public void onFailure(Request request, IOException exception) {
		// 9999 shows the connection notice, 408 is passed over without any message, and any other
		// text shows the busy notice.
		if ("9999".trim().equals(exception.getMessage()
				.trim())) {
			MessageUtil.showMessage(fragment.getActivity(), "请检查您的网络,是否连接");
		} else if ("408".trim().equals(
				exception.getMessage().trim())) {
		} else {
			MessageUtil.showMessage(fragment.getActivity(), "系统繁忙，请稍后重试");
		}

	}

	final AccountFragment fragment;
}

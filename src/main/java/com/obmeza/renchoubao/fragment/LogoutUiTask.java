/*
 * Runnable posted by LogoutCallback that switches AccountFragment's views to the logged-out look.
 * The action text becomes the login label, the user name becomes a placeholder account name and
 * the invite button becomes a register prompt. Six member widgets are then hidden.
 */
package com.obmeza.renchoubao.fragment;

import android.view.View;

import com.obmeza.renchoubao.util.PrefsUtil;

class LogoutUiTask implements Runnable {

	LogoutUiTask(LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		callback.fragment.exitText.setText("登录");
		callback.fragment.exitText.setText("登录");
		callback.fragment.userNameText.setText("示例平台账号");
		callback.fragment.inviteButton.setText("去注册");
		callback.fragment.nameIdentifyCardWidget.setVisibility(View.GONE);
		callback.fragment.rCodeWidget.setVisibility(View.GONE);
		callback.fragment.allowanceWidget.setVisibility(View.GONE);
		callback.fragment.freeHouseWidget.setVisibility(View.GONE);
		callback.fragment.downPaymentWidget.setVisibility(View.GONE);
		callback.fragment.redPacketWidget.setVisibility(View.GONE);
		// The invite line shows the new-user benefit text cached in preferences under
		// new_user_benefit.
		String inviteInfoString = PrefsUtil.getString(callback.fragment.getActivity(), "new_user_benefit");
		callback.fragment.inviteInfo.setText(inviteInfoString);
	}

	final LogoutCallback callback;
}

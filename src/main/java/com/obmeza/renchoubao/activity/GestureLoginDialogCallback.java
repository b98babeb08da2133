/*
 * Confirm handler for the gesture-login alert dialog: it opens LoginActivity, then clears the
 * stored login info through GestureLoginActivity.clearLoginInfo.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.interfaces.LoginDialogCallBack;

class GestureLoginDialogCallback implements LoginDialogCallBack {
    final GestureLoginActivity activity;

    GestureLoginDialogCallback(GestureLoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onConfirm() {
        activity.gotoActivity(LoginActivity.class);
        GestureLoginActivity.clearLoginInfo(activity);
    }
}

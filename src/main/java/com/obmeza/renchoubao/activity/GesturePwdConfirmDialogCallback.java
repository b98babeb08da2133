/*
 * Confirm handler for the alert dialog on the gesture confirm screen: it opens LoginCheckActivity,
 * then clears the stored login info.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.interfaces.LoginDialogCallBack;

class GesturePwdConfirmDialogCallback implements LoginDialogCallBack {
    final GesturePwdConfirmActivity activity;

    //构造方法
    GesturePwdConfirmDialogCallback(GesturePwdConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onConfirm() {
        activity.gotoActivity(LoginCheckActivity.class);
        GestureLoginActivity.clearLoginInfo(activity);
    }
}

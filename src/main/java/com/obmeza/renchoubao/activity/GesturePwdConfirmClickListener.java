/*
 * Click handler on the gesture confirm screen that first clears stored login info, then opens
 * LoginCheckActivity.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

class GesturePwdConfirmClickListener implements View.OnClickListener {
    final GesturePwdConfirmActivity activity;

    //构造方法
    GesturePwdConfirmClickListener(GesturePwdConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onClick(View view) {
        GestureLoginActivity.clearLoginInfo(activity);
        activity.gotoActivity(LoginCheckActivity.class);
    }
}

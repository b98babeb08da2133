/*
 * Re-enables the send-code button with resend text, coloured from the common_green_color resource;
 * AuthCodeCallback posts it on the UI thread when the server rejects the code request.
 */
package com.obmeza.renchoubao.activity;

import com.renchoubao.mobile2.R;

class AuthCodeButtonEnableGreenTask implements Runnable {

    final AuthCodeCallback callback;

    AuthCodeButtonEnableGreenTask(AuthCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCodeButton.setText("重新发送");
        callback.activity.sendCodeButton.setEnabled(true);
        callback.activity.sendCodeButton.setTextColor(callback.activity.getResources()
                .getColor(R.color.common_green_color));
    }
}

/*
 * Greys out and disables the registration screen's send-code button; AuthCodeCallback posts it to
 * the UI thread once a verification code has been sent.
 */
package com.obmeza.renchoubao.activity;

import com.renchoubao.mobile2.R;

class AuthCodeButtonDisableTask implements Runnable {

    final AuthCodeCallback callback;

    AuthCodeButtonDisableTask(AuthCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCodeButton.setEnabled(false);
        callback.activity.sendCodeButton.setTextColor(callback.activity.getResources()
                .getColor(R.color.common_gray_color));
    }
}

/*
 * Re-enables the send-code button with resend text and a fixed ARGB color literal;
 * AuthCodeCallback posts it on the UI thread after a network failure.
 */
package com.obmeza.renchoubao.activity;

class AuthCodeButtonEnableDefaultTask implements Runnable {

    final AuthCodeCallback callback;

    AuthCodeButtonEnableDefaultTask(AuthCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCodeButton.setText("重新发送");
        callback.activity.sendCodeButton.setEnabled(true);
        callback.activity.sendCodeButton.setTextColor(0xFF5DC838);
    }

}

/*
 * Runnable posted after a failed code request: it re-enables the get-code view with the resend
 * label, using a literal colour value instead of a colour resource.
 */
package com.obmeza.renchoubao.activity;

class ResendResetRunnable implements Runnable {
    final ForgetPwdCodeCallback callback;

    ResendResetRunnable(ForgetPwdCodeCallback codeCallback) {
        callback = codeCallback;
    }

    @Override
    public void run() {
        callback.activity.getCodeView.setText("重新发送");
        callback.activity.getCodeView.setEnabled(true);
        callback.activity.getCodeView.setTextColor(0xff5dc838);
    }
}

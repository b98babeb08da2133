package com.obmeza.renchoubao.activity;

/**
 * Same reset as ResendEnableRunnable, used after a network failure. The color is a literal int,
 * not a resource.
 */
class ResendResetRunnable implements Runnable {
    final ForgetPwdCodeCallback listener;

    ResendResetRunnable(ForgetPwdCodeCallback forgetpwdcodecallback) {
        listener = forgetpwdcodecallback;
    }

    @Override
    public void run() {
        listener.activity.getCodeView.setText("重新发送");
        listener.activity.getCodeView.setEnabled(true);
        listener.activity.getCodeView.setTextColor(0xff5dc838);
    }
}

package com.obmeza.renchoubao.activity;

import com.renchoubao.mobile2.R;

/**
 * Re-enables the get-code button with the resend label and green color after a rejected send.
 */
class ResendEnableRunnable implements Runnable {
    final ForgetPwdCodeCallback listener;

    ResendEnableRunnable(ForgetPwdCodeCallback forgetpwdcodecallback) {
        listener = forgetpwdcodecallback;
    }

    @Override
    public void run() {
        listener.activity.getCodeView.setText("重新发送");
        listener.activity.getCodeView.setEnabled(true);
        listener.activity.getCodeView.setTextColor(listener.activity.getResources().getColor(R.color.common_green_color));
    }
}

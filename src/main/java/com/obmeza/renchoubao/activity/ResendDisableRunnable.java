package com.obmeza.renchoubao.activity;

import com.renchoubao.mobile2.R;

/**
 * Greys out and disables the get-code button. It runs on the UI thread because it changes a view.
 */
class ResendDisableRunnable implements Runnable {
    /**
     * ForgetPwdCodeCallback 对象
     */
    final ForgetPwdCodeCallback listener;

    //构造方法
    ResendDisableRunnable(ForgetPwdCodeCallback forgetpwdcodecallback) {
        listener = forgetpwdcodecallback;
    }

    @Override
    public void run() {
        listener.activity.getCodeView.setEnabled(false);
        listener.activity.getCodeView.setTextColor(listener.activity.getResources().getColor(R.color.common_gray_color));
    }
}

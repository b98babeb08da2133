/*
 * Runnable posted by ForgetPwdCodeCallback after a code is sent; it disables the activity's
 * get-code view and greys its text while the countdown runs.
 */
package com.obmeza.renchoubao.activity;

import com.renchoubao.mobile2.R;

class ResendDisableRunnable implements Runnable {
    /**
     * ForgetPwdCodeCallback 对象
     */
    final ForgetPwdCodeCallback callback;

    //构造方法
    ResendDisableRunnable(ForgetPwdCodeCallback codeCallback) {
        callback = codeCallback;
    }

    @Override
    public void run() {
        callback.activity.getCodeView.setEnabled(false);
        callback.activity.getCodeView.setTextColor(callback.activity.getResources().getColor(R.color.common_gray_color));
    }
}

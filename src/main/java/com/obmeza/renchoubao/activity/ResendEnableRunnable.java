/*
 * Runnable posted when the code reply's code is not 0: it relabels the get-code view as resend,
 * enables it and colours it with the green resource.
 */
package com.obmeza.renchoubao.activity;

import com.renchoubao.mobile2.R;

class ResendEnableRunnable implements Runnable {
    final ForgetPwdCodeCallback callback;

    ResendEnableRunnable(ForgetPwdCodeCallback codeCallback) {
        callback = codeCallback;
    }

    @Override
    public void run() {
        callback.activity.getCodeView.setText("重新发送");
        callback.activity.getCodeView.setEnabled(true);
        callback.activity.getCodeView.setTextColor(callback.activity.getResources().getColor(R.color.common_green_color));
    }
}

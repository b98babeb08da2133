/*
 * Handles the reply to the forgot-password verification code request. The loading dialog is closed
 * first in both callbacks. On success it starts the activity's countdown, disables the resend view
 * and records the code's end_time. A refused code or a failed request cancels the countdown and
 * makes resend usable again. The Runnables it posts reach the activity through this callback's
 * activity field.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class ForgetPwdCodeCallback implements ApiCallback<AuthCode> {
    /**
     * 外部类
     */
    final ForgetPwdCheckPhoneActivity activity;

    //构造方法
    ForgetPwdCodeCallback(ForgetPwdCheckPhoneActivity checkPhoneActivity) {
        activity = checkPhoneActivity;
    }

    /**
     * 请求成功后的回调函数
     */
    @Override
    public void onSuccess(AuthCode code) {
        LoadingDialogUtil.dismiss(activity);
        // Only a reply that ResponseChecker.handleError does not claim (returns false) is examined
        // here.
        if (activity.context != null && !ResponseChecker.handleError(code, activity)) {
            if ("0".equals(("" + code.code).trim())) {
                MessageUtil.showMessage(activity, "验证码已发送！");
                activity.countDownTimer.start();
                activity.runOnUiThread(new ResendDisableRunnable(this));
                activity.endTime = code.data.end_time;
            } else {
                MessageUtil.showMessage(activity, code.msg);
                activity.countDownTimer.cancel();
                activity.runOnUiThread(new ResendEnableRunnable(this));
            }
        }
    }

    /**
     * 请求失败后的回调函数
     */
    @Override
    public void onFailure(Request request, IOException e) {
        LoadingDialogUtil.dismiss(activity);
        if (activity.context != null) {
            // The exception message is compared as text: 9999 shows a check-network message, 408
            // shows nothing, anything else a busy message; the countdown is cancelled and resend
            // reset in every case.
            if ("9999".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
            } else if (!"408".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
            }
            activity.countDownTimer.cancel();
            activity.runOnUiThread(new ResendResetRunnable(this));
        }
    }
}

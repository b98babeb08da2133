/*
 * Handles the server's reply to a registration verification-code request and drives the send-code
 * button and countdown timer on RegisterActivity. Each outcome first dismisses the loading dialog,
 * then stops if the activity's instance field is null. A success code starts the countdown and
 * disables the button; a server error code or a network failure cancels the countdown and
 * re-enables the button through one of the two enable tasks.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class AuthCodeCallback implements ApiCallback<AuthCode> {

    final RegisterActivity activity;

    AuthCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AuthCode ac) {
        LoadingDialogUtil.dismiss(activity);

        // With instance null, no message, timer or button change happens; only the dialog
        // dismissal above has run.
        if (activity.instance == null) {
            return;
        }

        if (!ResponseChecker.handleError(ac, activity)) {
            // The code is concatenated into a string and trimmed, so a numeric 0 and a text "0"
            // both count as success.
            if ("0".equals(("" + ac.code).trim())) {
                MessageUtil.showMessage(activity, "验证码已发送！");
                activity.countDownTimer.start();
                activity.runOnUiThread(new AuthCodeButtonDisableTask(this));
                activity.endTime = ac.data.end_time;
            } else {
                MessageUtil.showMessage(activity, ac.msg);
                activity.countDownTimer.cancel();
                activity.runOnUiThread(new AuthCodeButtonEnableGreenTask(this));
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LoadingDialogUtil.dismiss(activity);

        if (activity.instance == null) {
            return;
        }

        // A message of 9999 shows the check-network prompt, 408 shows nothing, and anything else
        // shows the busy prompt; in all three cases the countdown is cancelled and the button
        // re-enabled.
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
        activity.countDownTimer.cancel();
        activity.runOnUiThread(new AuthCodeButtonEnableDefaultTask(this));
    }

}

/*
 * Handles the login response. The loading dialog is closed first on every path. While
 * activity.context is set, a "0" code passes the user to LoginSuccessRunnable on the UI thread,
 * which saves it and opens gesture setup only if no gesture password is stored. Other codes show
 * the server message.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class LoginUserCallback implements ApiCallback<User> {
    final LoginActivity activity;

    LoginUserCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        LoadingDialogUtil.dismiss(activity);
        if (activity.context != null) {
            if (ResponseChecker.handleError(user, activity)) {
                return;
            }
            // The code is compared as trimmed text, so a numeric 0 and a string "0" both succeed.
            String code = ("" + user.code).trim();
            if ("0".equals(code)) {
                activity.runOnUiThread(new LoginSuccessRunnable(this, user));
            } else {
                MessageUtil.showMessage(activity, user.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LoadingDialogUtil.dismiss(activity);
        if (activity.context != null) {
            // Failure messages: "9999" gives the network hint, "408" shows nothing and any other
            // message gives the busy hint.
            if ("9999".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
            } else if ("408".trim().equals(e.getMessage().trim())) {
            } else {
                MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
            }
        }
    }
}

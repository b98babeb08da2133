/*
 * Handles the server's reply to the account registration request. It dismisses the loading dialog
 * and gives up if the activity's instance is null. Otherwise a success code hands the returned
 * User to LoginAfterRegisterTask on the UI thread, and any other code shows the server message.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class RegisterUserCallback implements ApiCallback<User> {

    final RegisterActivity activity;

    RegisterUserCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User usr) {
        LoadingDialogUtil.dismiss(activity);

        if (activity.instance == null) {
            return;
        }

        if (!ResponseChecker.handleError(usr, activity)) {
            if ("0".equals(("" + usr.code).trim())) {
                activity.runOnUiThread(new LoginAfterRegisterTask(this, usr));
            } else {
                MessageUtil.showMessage(activity, usr.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LoadingDialogUtil.dismiss(activity);

        if (activity.instance == null) {
            return;
        }

        // Failures show the network prompt for 9999, nothing for 408 and the busy prompt
        // otherwise; unlike AuthCodeCallback, no button or timer state is touched.
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
    }
}

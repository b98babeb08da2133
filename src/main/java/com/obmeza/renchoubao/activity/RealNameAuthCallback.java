/*
 * Handles the real-name check result. On code "0" with auth_status "1", it saves the typed name
 * and status "1" in prefs, opens AddBankCardActivity and closes this screen. Any other status
 * saves "0" and shows a not-passed message. Other codes show the server message, and the loading
 * dialog is closed first on every path.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.AuthRealName;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;

import java.io.IOException;

class RealNameAuthCallback implements ApiCallback<AuthRealName> {
    final RealNameIdentifyActivity activity;

    RealNameAuthCallback(RealNameIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AuthRealName data) {
        LoadingDialogUtil.dismiss(activity);
        if (!ResponseChecker.handleError(data, activity)) {
            String code = ("" + data.code).trim();
            if ("0".equals(code)) {
                // A success with null data changes nothing and shows no message.
                if (data.data != null) {
                    if ("1".equals(data.data.auth_status)) {
                        // The name is taken from realNameInput when the result arrives, so it is
                        // whatever the field holds at that moment.
                        PrefsUtil.putString(activity.getApplicationContext(), "realname", activity.realNameInput.getText().toString());
                        // 0 未认证通过     1 认证通过
                        PrefsUtil.putString(activity.getApplicationContext(), "realname_status", "1");
                        Intent intent = new Intent(activity, AddBankCardActivity.class);
                        activity.startActivity(intent);
                        ActivityAnim.slideInFromRight(activity);
                        // finish() follows startActivity, so AddBankCardActivity replaces this
                        // screen instead of stacking on top of it.
                        activity.finish();
                    } else {
                        PrefsUtil.putString(activity.getApplicationContext(), "realname_status", "0");
                        MessageUtil.showMessage(activity, "未认证通过");
                    }
                }
            } else {
                MessageUtil.showMessage(activity, data.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LoadingDialogUtil.dismiss(activity);
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
    }
}

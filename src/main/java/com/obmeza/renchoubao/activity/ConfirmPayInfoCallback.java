/*
 * Volley listener for the user info request on the confirm-pay screen: a reply with code 0 passes
 * its data to ConfirmPayAmountUpdater on the UI thread, and other replies and errors show a
 * message.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.util.MessageUtil;

final class ConfirmPayInfoCallback implements ApiListener<UserAllInfo> {
    @Override
    public void onResponse(UserAllInfo info) {
        // When the static context is null the reply is dropped and no message appears.
        if (ConfirmPayActivity.context != null) {
            // A null reply or null data shows the no-data message; otherwise code is turned into
            // text before comparing, so a numeric 0 and "0" both mean success.
            if (info == null || info.data == null) {
                MessageUtil.showMessage((Activity) ConfirmPayActivity.context, "未获取到数据");
            } else if ("0".trim().equals(("" + info.code).trim())) {
                ((Activity) ConfirmPayActivity.context).runOnUiThread(new ConfirmPayAmountUpdater(this, info));
            } else {
                MessageUtil.showMessage((Activity) ConfirmPayActivity.context, info.msg);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (ConfirmPayActivity.context != null) {
            MessageUtil.showMessage((Activity) ConfirmPayActivity.context, "系统繁忙，请稍后重试");
        }
    }
}

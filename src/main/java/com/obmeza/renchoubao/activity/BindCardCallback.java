/*
 * Handles the server's reply to a bind-bank-card request from AddBankCardActivity. A success code
 * with bind_status "1" hands off to BindCardSuccessTask on the UI thread; a success code whose
 * data is null or has another status stores bank_status "0" in preferences; other codes show the
 * server message. No loading dialog or instance check is involved here.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;

import java.io.IOException;

class BindCardCallback implements ApiCallback<BindCard> {

    final AddBankCardActivity activity;

    BindCardCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BindCard bc) {
        if (!ResponseChecker.handleError(bc, activity)) {

            if ("0".equals(("" + bc.code).trim())) {
                if (bc.data != null && "1".equals(bc.data.bind_status)) {
                    activity.runOnUiThread(new BindCardSuccessTask(this));
                } else {
                    PrefsUtil.putString(activity.getApplicationContext(),
                            "bank_status", "0");
                }
            } else {
                MessageUtil.showMessage(activity, bc.msg);
            }

        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // 9999 shows the check-network prompt, 408 shows nothing, and any other message shows the
        // busy prompt.
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
    }

}

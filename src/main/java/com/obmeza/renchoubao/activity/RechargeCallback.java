/*
 * Handles the recharge response. On a "0" code with a payment url, it opens PayWebViewActivity
 * with that url, finishes the recharge screen and applies the slide-left transition. A missing url
 * shows an empty-data message and other codes show the server message. The loading dialog is
 * dismissed first, and nothing else happens while activity.context is null.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Intent;

import com.renchoubao.mobile2.R;
import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.Recharge;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class RechargeCallback implements ApiCallback<Recharge> {
    final RechargeActivity activity;

    RechargeCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Recharge data) {
        LoadingDialogUtil.dismiss(activity);
        if (activity.context != null) {
            if (ResponseChecker.handleError(data, activity)) {
                return;
            }
            String code = ("" + data.code).trim();
            if ("0".equals(code)) {
                // Only a null url stops here; an empty string still opens the web view.
                if (data == null || data.data == null || data.data.url == null) {
                    MessageUtil.showMessage(((Activity) activity.context), "数据为空");
                } else {
                    String url = data.data.url;
                    Intent intent = new Intent(activity.context, PayWebViewActivity.class);
                    // SINGLE_TOP reuses a PayWebViewActivity already on top instead of stacking a
                    // second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            } else {
                MessageUtil.showMessage(((Activity) activity.context), data.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LoadingDialogUtil.dismiss(activity);
        if (activity.context != null) {
            // "9999" gets the network hint, "408" stays silent and any other message gets the busy
            // hint.
            if ("9999".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
            } else if ("408".trim().equals(e.getMessage().trim())) {
            } else {
                MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
            }
        }
    }
}

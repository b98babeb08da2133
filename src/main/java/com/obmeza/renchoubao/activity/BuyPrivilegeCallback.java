/*
 * Handles the privilege-check response for the house detail screen. On code "0" with data present,
 * it opens ConfirmBuyActivity with the deal fields from activity.detail and the privilege codes
 * and amounts from the response. Any other code shows the server message, and transport failures
 * show a network or busy message. refreshUi runs first in both callbacks, and nothing else happens
 * while activity.context is null.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Intent;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.GetUserPrivilege;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

/**
 * 是否可用特权的回调
 */
 class BuyPrivilegeCallback implements ApiCallback<GetUserPrivilege> {
    final HouseDetailActivity activity;

     BuyPrivilegeCallback(HouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetUserPrivilege pcode) {
        activity.refreshUi();
        //关闭正在加载
        if (activity.context != null) {
            // When handleError returns true it has already dealt with the response, so nothing
            // more is done here.
            if (ResponseChecker.handleError(pcode, activity)) {
                return;
            }
            // The code is made into trimmed text, so a numeric 0 and a string "0" both count as
            // success. A success with null data does nothing.
            if (pcode != null && "0".equals(("" + pcode.code).trim())) {
                if (pcode.data != null) {
                    Intent intent = new Intent(activity.context, ConfirmBuyActivity.class);
                    // Reads activity.detail, which HouseDetailCallback fills; it must be non-null
                    // by the time this response arrives.
                    intent.putExtra("dealId", activity.detail.id);
                    intent.putExtra("title", activity.detail.title);
                    intent.putExtra("house_title", activity.detail.house_title);
                    intent.putExtra("least_money", activity.detail.least_money);
                    intent.putExtra("user_rcode_money", pcode.data.user_rcode_money);
                    intent.putExtra("user_rcode", pcode.data.user_rcode);
                    intent.putExtra("invite_rcode_money", pcode.data.invite_rcode_money);
                    intent.putExtra("invite_rcode", pcode.data.invite_rcode);
                    // The "lock_time" key carries activity.lockDays, and the receiving screen has
                    // to read it under that key.
                    intent.putExtra("lock_time", activity.lockDays);
                    activity.context.startActivity(intent);
                    ActivityAnim.slideInFromRight((Activity) activity.context);
                }
            } else {
                MessageUtil.showMessage(activity, pcode.msg);
            }
        }

    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.refreshUi();
        if (activity.context != null) {
            // Failures are told apart by the exception message: "9999" gets the network hint,
            // "408" stays silent and anything else gets the busy hint.
            if ("9999".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
            } else if ("408".trim().equals(e.getMessage().trim())) {
            } else {
                MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
            }
        }
    }
}

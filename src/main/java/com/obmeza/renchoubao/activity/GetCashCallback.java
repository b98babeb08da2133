/*
 * Handles the withdrawal request reply for GetCashActivity. A reply that
 * ResponseChecker.handleError does not claim and whose code is 0 opens GetCashSuccessActivity,
 * carrying the activity's money under the "money" extra. Any other code shows the server's msg. A
 * failed request shows a network or busy message depending on the exception text, and 408 shows
 * none. All work is skipped while the activity's context is null.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Intent;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.GetCash;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class GetCashCallback implements ApiCallback<GetCash> {
    /**
     * 外部类
     */
    final GetCashActivity activity;

    //构造方法
    GetCashCallback(GetCashActivity cashActivity) {
        activity = cashActivity;
    }

    /**
     * 请求成功后的处理
     *
     * @param getcash GetCash
     */
    @Override
    public void onSuccess(GetCash getcash) {
        if (activity.context != null) {
            if (!ResponseChecker.handleError(getcash, activity)) {
                //如果code 等于0 成功
                if ("0".equals(("" + getcash.code).trim())) {
                    // code is made into text before comparing, so the check works whether the
                    // model holds a number or a string.
                    Intent intent = new Intent(activity.context, GetCashSuccessActivity.class);
                    intent.putExtra("money", activity.money);
                    activity.startActivity(intent);
                    ActivityAnim.slideInFromRight(activity);  //过渡动画效果
                } else {
                    MessageUtil.showMessage((Activity) activity.context, getcash.msg);
                }
            }
        }
    }

    // 请求失败后的处理
    @Override
    public void onFailure(Request request, IOException e) {
        if (activity.context != null) {
            // Only the exception message text picks the message; the request argument is not read.
            if ("9999".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage((Activity) activity.context, "请检查您的网络,是否连接");
            } else if (!"408".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage((Activity) activity.context, "系统繁忙，请稍后重试");
            }
        }
    }
}

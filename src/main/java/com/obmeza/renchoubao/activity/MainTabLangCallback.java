/*
 * Handles the app language response for the main tab screen. A "0" code is stored through
 * MainTabActivity.saveAppLang, other codes show the server message, and failures show a network or
 * busy message. Unlike the screen callbacks, it does not check activity.context first.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.AppLang;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class MainTabLangCallback implements ApiCallback<AppLang> {
    final MainTabActivity activity;

    MainTabLangCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppLang appLang) {
        if (!ResponseChecker.handleError(appLang, activity)) {
            String code = ("" + appLang.code).trim();
            if ("0".equals(code)) {
                MainTabActivity.saveAppLang(appLang, activity);
            } else if ("5555".equals(code)) {
                MessageUtil.showMessage(activity, appLang.msg);
            } else {
                MessageUtil.showMessage(activity, appLang.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
    }
}

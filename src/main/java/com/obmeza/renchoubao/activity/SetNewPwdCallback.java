/*
 * Handles the reply to a set-new-password request. It hides the loading indicator through the
 * activity, then on a success code confirms the change and posts LoginRedirectTask on the UI
 * thread. A non-zero code shows nothing beyond what ResponseChecker.handleError does, and any
 * network failure shows the busy prompt.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.BaseResponse;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class SetNewPwdCallback implements ApiCallback<BaseResponse> {

    final SetNewPwdActivity activity;
    SetNewPwdCallback(SetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse br) {
        activity.dismissLoading();

        // dismissLoading runs before this check, so the indicator is hidden even when the
        // activity's instance is gone.
        if (activity.instance == null) {
            return;
        }

        if (!ResponseChecker.handleError(br, activity.instance)) {
            if ("0".trim().equals(("" + br.code).trim())) {
                MessageUtil.showMessage(activity.instance, "修改成功");
                // 转向登陆页面
                activity.instance.runOnUiThread(new LoginRedirectTask(this));
            }
        }

    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.dismissLoading();

        if (activity.instance == null) {
            return;
        }
        MessageUtil.showMessage(activity.instance, "系统繁忙，请稍后重试");
    }
}

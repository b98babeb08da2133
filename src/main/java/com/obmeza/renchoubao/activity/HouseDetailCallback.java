/*
 * Fills the house detail screen from the detail response. A "0" code with data stores it in
 * activity.detail, shows the content and binds it. An error, a non-zero code, null data or a
 * transport failure shows the empty tips instead. refreshUi runs first on both paths.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.HouseDetail;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

/**
 * Handles the house detail response. setEmptyTipsVisible(true) shows the load-error state and false
 * shows the detail, so every path must call one of them.
 */
class HouseDetailCallback implements ApiCallback<HouseDetail> {
    final HouseDetailActivity activity;

    HouseDetailCallback(HouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HouseDetail detail) {
        activity.refreshUi();
        //关闭正在加载
        if (activity.context != null) {
            // Even when handleError has dealt with the response, the error state is still shown.
            if (ResponseChecker.handleError(detail, activity)) {
                activity.setEmptyTipsVisible(true);
                return;
            }
            String code = ("" + detail.code).trim();
            if ("0".equals(code)) {
                // activity.detail is replaced even when the data is null, and the purchase
                // callback later reads this field.
                activity.detail = detail.data;
                if (activity.detail != null) {
                    //显示界面，隐藏加载错误
                    activity.setEmptyTipsVisible(false);
                    activity.bindDetail(activity.detail);
                } else {
                    activity.setEmptyTipsVisible(true);
                }
            } else {
                activity.setEmptyTipsVisible(true);
                MessageUtil.showMessage(activity, detail.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.refreshUi();
        //显示加载失败，隐藏界面
        activity.setEmptyTipsVisible(true);
        if (activity.context != null) {
            if ("9999".trim().equals(e.getMessage().trim())) {
                MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
            } else if ("408".trim().equals(e.getMessage().trim())) {
            } else {
                MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
            }
        }
    }

}

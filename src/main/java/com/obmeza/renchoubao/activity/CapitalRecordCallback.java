/*
 * Handles a page of transaction records requested by CapitalRecordActivity. Every reply, success
 * or failure, first sends message 0 to the activity's handler. When ResponseChecker reports an
 * error the list is cleared; a success code with data hands the page to CapitalRecordUpdateTask on
 * the UI thread; other codes show the server message.
 */
package com.obmeza.renchoubao.activity;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.TransactionList;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class CapitalRecordCallback implements ApiCallback<TransactionList> {

    final CapitalRecordActivity activity;

    CapitalRecordCallback(CapitalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TransactionList tl) {
        activity.handler.sendEmptyMessage(0);

        // Note the direction of this test: a true result means an error was handled, so the rows
        // are cleared; code 0 with null data changes nothing.
        if (ResponseChecker.handleError(tl, activity)) {
            activity.runOnUiThread(new CapitalRecordRefreshTask(this));
        } else {
            if ("0".equals(("" + tl.code).trim())) {

                if (tl.data != null) {
                    activity.runOnUiThread(new CapitalRecordUpdateTask(this,
                            tl));
                }
            } else {
                MessageUtil.showMessage(activity, tl.msg);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(0);

        // Failure prompts: 9999 asks the user to check the network, 408 is silent, anything else
        // shows the busy prompt.
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
    }
}

package com.obmeza.renchoubao.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message runs listView.onRefreshComplete(). The message's what value is ignored.
 */
class CapitalRecordHandler extends Handler {

    final CapitalRecordActivity activity;

    CapitalRecordHandler(CapitalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.listView.onRefreshComplete();
    }

}

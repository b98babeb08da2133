/*
 * A Runnable that, when run, shows a fixed no-data message on the activity it was built with.
 */
package com.obmeza.renchoubao.api.common;

import android.app.Activity;

import com.obmeza.renchoubao.util.MessageUtil;

/**
 * 提示未获取到数据
 */
final class NoDataHandler implements Runnable {

    final Activity activity;

    NoDataHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageUtil.showMessage(activity, "未获取到数据");
    }

}

/*
 * Runnable that closes the loading dialog through the no-argument LoadingDialogUtil.dismiss(), for
 * posting from the house detail screen.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.LoadingDialogUtil;

//隐藏 Loading
class HouseDetailHideLoadingRunnable implements Runnable {
    /**
     * 外部类
     */
    final HouseDetailActivity activity;

    HouseDetailHideLoadingRunnable(HouseDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void run() {
        LoadingDialogUtil.dismiss();
    }
}

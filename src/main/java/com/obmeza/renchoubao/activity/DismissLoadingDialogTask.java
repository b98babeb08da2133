package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.LoadingDialogUtil;

/**
 * Runnable form of LoadingDialogUtil.dismiss(), for posting to the main thread.
 */
class DismissLoadingDialogTask implements Runnable {

    final SetNewPwdActivity activity;
    DismissLoadingDialogTask(SetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingDialogUtil.dismiss();
    }

}

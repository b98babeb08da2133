/*
 * Sets ConfirmPayActivity's static cash amount view to the fetched cash_amount;
 * ConfirmPayInfoCallback hands it to runOnUiThread.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.api.model.UserAllInfo;

class ConfirmPayAmountUpdater implements Runnable {
    final UserAllInfo info;
    final ConfirmPayInfoCallback callback;

    ConfirmPayAmountUpdater(ConfirmPayInfoCallback callback, UserAllInfo userAllInfo) {
        this.callback = callback;
        info = userAllInfo;
    }

    @Override
    public void run() {
        ConfirmPayActivity.cashAmountView.setText(info.data.cash_amount);
    }
}

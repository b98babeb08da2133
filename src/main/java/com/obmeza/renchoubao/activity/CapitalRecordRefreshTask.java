/*
 * Empties the record adapter on the UI thread; CapitalRecordCallback posts it when ResponseChecker
 * reports an error in the reply.
 */
package com.obmeza.renchoubao.activity;

class CapitalRecordRefreshTask implements Runnable {

    final CapitalRecordCallback callback;

    CapitalRecordRefreshTask(CapitalRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.clearTransactions();

    }

}

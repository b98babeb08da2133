/*
 * Applies one fetched page of transactions to the record adapter on the UI thread, replacing or
 * appending according to the activity's currentPage, then calls checkAllLoaded with the reply.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.api.model.TransactionList;

import java.util.ArrayList;

class CapitalRecordUpdateTask implements Runnable {

    final CapitalRecordCallback callback;
    final TransactionList tl;

    CapitalRecordUpdateTask(CapitalRecordCallback callback, TransactionList tl) {
        this.callback = callback;
        this.tl = tl;
    }

    @Override
    public void run() {
        // 0：替换全部数据，1：追加一页数据
        switch (callback.activity.currentPage) {
        case 0:
            callback.activity.adapter.setTransactions(tl.data.list);

            callback.activity.checkAllLoaded(tl);
            break;
        case 1:
            ArrayList<TransactionList.TransactionItem> currentItems = callback.activity.adapter
                    .getTransactions();
            // A row count not divisible by 20 means the last page was partial and has been
            // requested again, so its rows are dropped before the fresh copy is appended. With 45
            // rows and pageNumber 3, indices 44 down to 40 are removed, leaving 40.
            if (currentItems.size() % 20 != 0) {
                int startIndex = (callback.activity.pageNumber - 1) * 20;
                for (int index = currentItems.size() - 1; index >= startIndex; index--) {
                    callback.activity.adapter.removeTransaction(index);
                }
            }

            callback.activity.adapter.addTransactions(tl.data.list);

            callback.activity.checkAllLoaded(tl);
        }

    }

}

/*
 * Drives paging of the capital record list from pull gestures. Pulling down reloads from page 1
 * with currentPage 0, so the update task replaces all rows; pulling up works out the next page
 * from the row count and sets currentPage so the update task appends. Page size is 20 in both
 * directions, matching the update task's arithmetic.
 */
package com.obmeza.renchoubao.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obmeza.renchoubao.api.model.TransactionList;

import java.util.ArrayList;

class CapitalRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CapitalRecordActivity activity;

    CapitalRecordRefreshListener(CapitalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.setRefreshTimeLabel(refreshView);

        // 0：清空后重新加载全部数据
        activity.currentPage = 0;

        activity.requestRecords(1, 20);
        Log.d(activity.className, "onPullDownToRefresh");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.setRefreshTimeLabel(refreshView);
        ArrayList<TransactionList.TransactionItem> mTransactionItemList = activity.adapter
                .getTransactions();
        // When PullToRefreshBase.allLoaded is set, no request is made. Only message 0 goes to the handler.
        if (PullToRefreshBase.allLoaded) {
            activity.handler.sendEmptyMessage(0);
        } else {
            int size = mTransactionItemList.size();
            // 每页20条
            activity.pageNumber = size / 20 + 1;

            // Only an empty list yields page 1, which is treated as a full replace (currentPage
            // 0); any later page is appended (currentPage 1).
            if (activity.pageNumber == 1) {
                activity.currentPage = 0;
            } else {
                activity.currentPage = 1;
            }

            activity.requestRecords(activity.pageNumber, 20);
            Log.d(activity.className, "onPullUpToRefresh");
        }
    }

}

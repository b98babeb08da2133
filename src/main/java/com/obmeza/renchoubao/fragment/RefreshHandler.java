/*
 * Handler that MyMoneyFragment's callbacks message when a load ends; whatever the message, it
 * tells the list view that its refresh has finished.
 */
package com.obmeza.renchoubao.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

        RefreshHandler(MyMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            fragment.listView.onRefreshComplete();
        }

        final MyMoneyFragment fragment;
    }

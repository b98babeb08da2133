package com.obmeza.renchoubao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obmeza.renchoubao.util.BankConstants;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final AddBankCardActivity activity;

    BankItemClickListener(AddBankCardActivity contextr) {
        this.activity = contextr;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
        // The clicked position indexes bankNames directly, so the list rows must follow the
        // array's order.
        activity.tvBank.setText(BankConstants.bankNames[arg2]);
        // dialog is static on AddBankCardActivity.
        AddBankCardActivity.dialog.dismiss();
    }
}

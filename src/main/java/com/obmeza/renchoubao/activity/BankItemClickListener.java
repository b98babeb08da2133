/*
 * Puts the bank picked from a list into the add-card form, then closes the list's dialog, which is
 * held in a static field of AddBankCardActivity.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obmeza.renchoubao.util.BankConstants;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final AddBankCardActivity activity;

    BankItemClickListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row position indexes bankNames directly, so the list rows must follow that array's
        // order.
        activity.tvBank.setText(BankConstants.bankNames[position]);
        AddBankCardActivity.dialog.dismiss();
    }
}

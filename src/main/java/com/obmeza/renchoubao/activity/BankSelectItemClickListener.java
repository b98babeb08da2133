/*
 * Handles a tap in the bank list: marks the row selected, returns the tapped bank's name to the
 * caller under the "bank" extra with RESULT_OK, then closes the screen with a left slide.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.BankConstants;

class BankSelectItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBankActivity activity;

    BankSelectItemClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        activity.adapter.setSelectedPosition(position);

        Intent intent = new Intent(activity, AddBankCardActivity.class);
        // The list position indexes BankConstants.bankNames directly, so the rows must be in the
        // same order as that array.
        intent.putExtra("bank", BankConstants.bankNames[position]);
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);

    }

}

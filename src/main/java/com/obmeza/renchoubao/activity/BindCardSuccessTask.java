/*
 * Runs on the UI thread after a card is bound: builds a label from the chosen bank name and the
 * last four digits of the entered card number, stores it as bank_info together with bank_status
 * "1", confirms, and closes the screen.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.PrefsUtil;

class BindCardSuccessTask implements Runnable {

    final BindCardCallback callback;

    BindCardSuccessTask(BindCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String bank_name = callback.activity.tvBank.getText().toString();
        String card_number = callback.activity.etCardNum.getText().toString();
        // For card number 6222021234567890 (length 16), substring(12, 16) gives 7890, so the label
        // reads the bank name followed by (尾号7890).
        String last_four_card_number = card_number.substring(
                card_number.length() - 4, card_number.length());
        String bank_info = bank_name + "(尾号" + last_four_card_number + ")";

        PrefsUtil.putString(callback.activity.getApplicationContext(), "bank_info",
                bank_info);
        PrefsUtil.putString(callback.activity.getApplicationContext(), "bank_status",
                "1");
        MessageUtil.showMessage(callback.activity, "绑卡成功");
        callback.activity.finish();
        ActivityAnim.slideInFromLeft(callback.activity);

    }

}

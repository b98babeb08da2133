/*
 * Title-bar back handler for the bank card list: it finishes the activity, then runs the
 * slide-from-left transition.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class MyBankCardTitleListener implements TitleView.TitleBackListener {
    final MyBankCardActivity activity;

    MyBankCardTitleListener(MyBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

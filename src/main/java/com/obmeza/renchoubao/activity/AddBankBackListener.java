/*
 * Back handler for AddBankCardActivity's title bar. It closes that screen and plays the left slide
 * used when going back.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class AddBankBackListener implements TitleView.TitleBackListener {
    final AddBankCardActivity activity;

    AddBankBackListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

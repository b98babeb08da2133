/*
 * Back handler for ForgetPwdCheckPhoneActivity's title bar, holding the screen it closes.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

/**
 * Back in the title bar closes the forgot password screen with a left slide.
 */
class ForgetPwdTitleListener implements TitleView.TitleBackListener {

    final ForgetPwdCheckPhoneActivity activity;

    ForgetPwdTitleListener(ForgetPwdCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // finish comes first, and the left slide is then played for the closing screen, the same
        // order as the other back handlers.
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

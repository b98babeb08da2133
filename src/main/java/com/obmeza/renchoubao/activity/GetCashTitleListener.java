/*
 * Title-bar back handler for the withdrawal screen: it finishes GetCashActivity and applies the
 * left-slide transition through its context cast to Activity.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class GetCashTitleListener implements TitleView.TitleBackListener {
    final GetCashActivity activity;

    GetCashTitleListener(GetCashActivity cashActivity) {
        activity = cashActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft((Activity) activity.context);
    }
}

/*
 * Title-bar back handler for the recharge screen. It finishes the screen and runs the
 * slide-from-left transition on activity.context cast to Activity, so that context must be an
 * Activity.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class RechargeTitleListener implements TitleView.TitleBackListener {
    final RechargeActivity activity;

    RechargeTitleListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft((Activity) activity.context);
    }
}

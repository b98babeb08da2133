/*
 * Title back handler for the recharge payment screen. Its finish call also fires that screen's
 * updateCashAmount broadcast.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class PayWebViewTitleListener implements TitleView.TitleBackListener {
    final PayWebViewActivity activity;

    PayWebViewTitleListener(PayWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

/*
 * Title-bar back handler for real-name verification: it finishes the activity, then runs the
 * slide-from-left transition.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class RealNameTitleListener implements TitleView.TitleBackListener {
    final RealNameIdentifyActivity activity;

    RealNameTitleListener(RealNameIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

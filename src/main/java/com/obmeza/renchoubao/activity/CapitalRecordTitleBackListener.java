/*
 * Title-bar back action for the capital record screen: finishes the activity, then plays the left
 * slide transition through ActivityAnim.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class CapitalRecordTitleBackListener implements TitleView.TitleBackListener {

    final CapitalRecordActivity activity;

    CapitalRecordTitleBackListener(CapitalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);

    }

}

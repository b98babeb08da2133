/*
 * Title-bar back action for the close-gesture-password screen: finishes the activity and applies
 * the left slide transition through ActivityAnim.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class CloseGesturePwdTitleBackListener implements TitleView.TitleBackListener {

    final CloseGesturePwdActivity activity;
    
    CloseGesturePwdTitleBackListener(CloseGesturePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
};

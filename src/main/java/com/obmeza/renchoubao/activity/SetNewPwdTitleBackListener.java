/*
 * Title-bar back action for the set-new-password screen; the slide transition is applied to
 * activity.instance rather than to the listener's own activity reference.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class SetNewPwdTitleBackListener implements TitleView.TitleBackListener {

    final SetNewPwdActivity activity;
    SetNewPwdTitleBackListener(SetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity.instance);

    }

}

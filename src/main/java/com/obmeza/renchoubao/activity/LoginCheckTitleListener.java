/*
 * Title-bar back handler for the login-check screen: it finishes the activity, then runs the
 * slide-from-left transition.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class LoginCheckTitleListener implements TitleView.TitleBackListener {
    final LoginCheckActivity activity;

    LoginCheckTitleListener(LoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

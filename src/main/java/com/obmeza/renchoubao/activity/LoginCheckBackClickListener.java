/*
 * Back button handler for the login-check screen: it finishes the activity, then runs the
 * slide-in-from-left transition.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class LoginCheckBackClickListener implements View.OnClickListener {
    final LoginCheckActivity activity;

    LoginCheckBackClickListener(LoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

/*
 * Switches from the login-check screen to registration. It starts RegisterActivity with
 * SINGLE_TOP, so an instance already on top is reused, then finishes this screen and slides the
 * new one in from the right.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class LoginCheckRegisterClickListener implements View.OnClickListener {
    final LoginCheckActivity activity;

    LoginCheckRegisterClickListener(LoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        ActivityAnim.slideInFromRight(activity);
    }
}

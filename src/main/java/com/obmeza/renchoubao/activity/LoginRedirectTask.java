/*
 * After a password change, brings LoginActivity to the front; SINGLE_TOP with CLEAR_TOP reuses an
 * existing LoginActivity and finishes the activities above it rather than stacking a new copy.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.obmeza.renchoubao.util.ActivityAnim;

class LoginRedirectTask implements Runnable {

    final SetNewPwdCallback callback;
    LoginRedirectTask(SetNewPwdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity.instance, LoginActivity.class);
        // setFlags replaces every flag, so it has to come before addFlags or it would wipe
        // CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callback.activity.startActivity(intent);
        ActivityAnim.slideInFromLeft(callback.activity.instance);
    }

}

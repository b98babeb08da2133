/*
 * Runs on the UI thread after a successful login check. It saves the user together with the phone
 * number typed in phoneInput and broadcasts the "updateMyMoney" action. It then always opens
 * gesture-password setup with SINGLE_TOP and closes the login-check screen.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.ActivityAnim;

class LoginCheckSuccessRunnable implements Runnable {
    final LoginCheckUserCallback callback;
    final User user;

    LoginCheckSuccessRunnable(LoginCheckUserCallback loginCheckUserCallback, User user) {
        this.callback = loginCheckUserCallback;
        this.user = user;
    }

    @Override
    public void run() {
        // The phone number is read from the field when this runnable runs, not when the response
        // arrived.
        LoginCheckActivity.saveUserInfo(callback.activity.context, user,
                callback.activity.phoneInput.getText().toString());
        Intent intent = new Intent();
        intent.setAction("updateMyMoney");
        callback.activity.sendBroadcast(intent);
        Intent changeGesturePswd = new Intent(callback.activity,
                ChangeGesturePwdActivity.class);
        changeGesturePswd.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        callback.activity.startActivity(changeGesturePswd);
        callback.activity.finish();
        ActivityAnim.slideInFromRight(callback.activity);
    }
}

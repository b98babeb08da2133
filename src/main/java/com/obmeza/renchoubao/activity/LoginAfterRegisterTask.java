/*
 * Completes registration on the UI thread. It saves the returned user, along with the phone number
 * typed on the register screen, through LoginActivity.saveUserInfo. It then broadcasts the
 * updateMyMoney action and closes the register screen with a left slide.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.ActivityAnim;

class LoginAfterRegisterTask implements Runnable {

    final RegisterUserCallback callback;
    final User user;

    LoginAfterRegisterTask(RegisterUserCallback callback, User user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void run() {
        // 保存用户信息
        LoginActivity.saveUserInfo(callback.activity.instance, user, callback.activity.phoneEdit.getText().toString());

        Intent intent = new Intent();
        intent.setAction("updateMyMoney");
        callback.activity.sendBroadcast(intent);
        callback.activity.finish();
        ActivityAnim.slideInFromLeft(callback.activity);

    }

}

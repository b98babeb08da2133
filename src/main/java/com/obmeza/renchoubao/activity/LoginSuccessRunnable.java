package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.PrefsUtil;

class LoginSuccessRunnable implements Runnable {
    final LoginUserCallback callback;
    final User user;

    LoginSuccessRunnable(LoginUserCallback loginUserCallback, User user) {
        this.callback = loginUserCallback;
        this.user = user;
    }

    @Override
    public void run() {
        // The stored phone number comes from the input field, not from the User response.
        LoginActivity.saveUserInfo(callback.activity.context, user, callback.activity.phoneInput
                .getText().toString());
        Intent intent = new Intent();
        intent.setAction("updateMyMoney");
        // Broadcast only after the user info is saved.
        callback.activity.sendBroadcast(intent);

        String gesturePswd = PrefsUtil.getString(callback.activity, "gesture_pwd");
        // A new gesture password is set up only when none is stored. Otherwise the login screen
        // closes and the user is back where the login was asked for.
        if (TextUtils.isEmpty(gesturePswd)) {
            Intent changeGesturePswd = new Intent(callback.activity, ChangeGesturePwdActivity.class);
            changeGesturePswd.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            callback.activity.startActivity(changeGesturePswd);
            callback.activity.finish();
            ActivityAnim.slideInFromRight(callback.activity);
        } else {
            callback.activity.finish();
        }
    }
}

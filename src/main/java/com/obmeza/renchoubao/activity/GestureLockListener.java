/*
 * Runs the two-step gesture password setup on ChangeGesturePwdActivity. The first valid pattern is
 * stored as firstPattern and shown on the indicator. Each later valid pattern is compared with it,
 * and a match saves the password, turns gesture lock on in GestureSettings and closes the screen.
 * Patterns that fail isValidPattern are rejected with a shaking tip before any state changes.
 * onStart and onReset do nothing.
 */
package com.obmeza.renchoubao.activity;

import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.gestureLock.util.GestureSettings;
import com.obmeza.renchoubao.view.gestureLock.widget.listener.GestureListener;

class GestureLockListener implements GestureListener {

    final ChangeGesturePwdActivity activity;

    GestureLockListener(ChangeGesturePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String password) {
        // A rejected pattern returns before isFirstSet changes, so the next attempt still counts
        // as the first.
        if (!activity.isValidPattern(password)) {
            activity.tipText.setText(Html
                    .fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
            // A rejected pattern is cleared with no delay, while a mismatch below passes 1300 to
            // clearDelayed, leaving the wrong drawing visible for a moment.
            activity.gestureLockView.clearDelayed(0L);
            Animation shakeAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.shake);
            activity.tipText.startAnimation(shakeAnimation);
            return;
        }
        if (activity.isFirstSet) {
            activity.firstPattern = password;
            activity.setIndicatorPattern(password);
            activity.gestureLockView.clearDelayed(0L);
            // resetText becomes clickable only once a first pattern exists; its label comes from
            // the reset_gesture_code string.
            activity.resetText.setClickable(true);
            activity.resetText.setText(activity
                    .getString(R.string.reset_gesture_code));
        } else {

            if (password.equals(activity.firstPattern)) {
                Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                // The password is saved and the gesture setting enabled before finish(), so both
                // are stored by the time the screen closes.
                activity.gestureLockView.savePassword(activity, password);
                GestureSettings.setGestureEnabled(activity, true);
                activity.gestureLockView.clearDelayed(0L);
                activity.finish();
                ActivityAnim.slideInFromLeft(activity);

            } else {
                activity.tipText.setText(Html
                        .fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                Animation shakeAnimation = AnimationUtils.loadAnimation(
                        activity, R.anim.shake);
                activity.tipText.startAnimation(shakeAnimation);
                activity.gestureLockView.clearDelayed(1300L);
            }

        }

        // This is reached after any valid input. After a mismatch, later inputs are still compared
        // against firstPattern.
        activity.isFirstSet = false;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

}

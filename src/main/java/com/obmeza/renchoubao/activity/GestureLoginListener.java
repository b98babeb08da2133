/*
 * Checks each gesture drawn on the gesture-login screen. A gesture rejected by isValidGesture only
 * shows a hint and costs no attempt. Otherwise the activity's failCount decides the path. A match
 * with the saved gesture opens MainTabActivity and sets MainTabActivity.gestureCheckPending to
 * false. A mismatch decrements failCount, and when it reaches zero a dialog appears whose confirm
 * goes to activity.loginCallback.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.AlertDialogHelper;
import com.obmeza.renchoubao.view.gestureLock.widget.listener.GestureListener;

class GestureLoginListener implements GestureListener {
    final GestureLoginActivity activity;

    GestureLoginListener(GestureLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String password) {
        final Animation shakeAnim;
        // The hint's HTML sets its own red colour, the drawn pattern is cleared at once and
        // failCount is left untouched.
        if (!activity.isValidGesture(password)) {
            activity.setGestureTipView.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
            activity.gestureLockView.clearDelayed(0L);
            shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.setGestureTipView.startAnimation(shakeAnim);
            return;
        }
        // With no attempts left, even a correct gesture is refused and the over-limit dialog is
        // shown again.
        if (activity.failCount <= 0) {
            activity.gestureLockView.clearDelayed(0L);
            activity.setGestureTipView.setText("密码输入错误，还可以尝试" + activity.failCount + "次");
            activity.setGestureTipView.setTextColor(activity.getResources().getColor(R.color.gesture_error_red_color));
            Animation shakeAnim1 = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.setGestureTipView.startAnimation(shakeAnim1);
            (new AlertDialogHelper()).showDialog(activity, "密码输入次数超限，请用其他方式登录", "提 示", activity.loginCallback);
            return;
        }
        if (password.equals(activity.gestureLockView.getSavedPassword(activity))) {
            activity.gestureLockView.clearDelayed(0L);
            Intent intent = new Intent(activity, MainTabActivity.class);
            // An existing MainTabActivity is brought forward and the activities above it are
            // cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            ActivityAnim.slideInFromRight(activity);
            // Set to false only on a successful match.
            MainTabActivity.gestureCheckPending = false;
        } else {
            // Worked example: with failCount 3 a wrong gesture leaves 2 and the pattern stays for
            // 1300 ms before clearing; from 1 it drops to 0, the pattern clears at once and the
            // failure dialog follows.
            activity.failCount--;
            if (activity.failCount > 0) {
                activity.gestureLockView.clearDelayed(1300L);
                activity.setGestureTipView.setText("密码输入错误，还可以尝试" + activity.failCount + "次");
                activity.setGestureTipView.setTextColor(activity.getResources().getColor(R.color.gesture_error_red_color));
                shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.setGestureTipView.startAnimation(shakeAnim);
                return;
            }
            activity.gestureLockView.clearDelayed(0L);
            // Clamps the counter so the message shows 0 rather than a negative count.
            if (activity.failCount <= 0) {
                activity.failCount = 0;
            }
            activity.setGestureTipView.setText("密码输入错误，还可以尝试" + activity.failCount + "次");
            activity.setGestureTipView.setTextColor(activity.getResources().getColor(R.color.gesture_error_red_color));
            Animation shakeAnim2 = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.setGestureTipView.startAnimation(shakeAnim2);
            (new AlertDialogHelper()).showDialog(activity, "手势密码登录失败，请用其他方式登录", "提 示", activity.loginCallback);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }
}

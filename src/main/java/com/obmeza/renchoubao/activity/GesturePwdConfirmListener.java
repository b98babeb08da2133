/*
 * Checks the gesture drawn on the gesture confirm screen against the saved one. An invalid gesture
 * only shows a hint. When failCount has run out, the dialog that points to the forgot-gesture
 * option appears. A match writes the activity's openGesture choice to the open_gesture preference.
 * It then goes on to ChangeGesturePwdActivity when changeGesturePwd is set, or else just closes
 * the screen. A mismatch decrements failCount, and when none remain a dialog wired to
 * activity.loginCallback is shown.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.AlertDialogHelper;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.gestureLock.widget.listener.GestureListener;

class GesturePwdConfirmListener implements GestureListener {
    final GesturePwdConfirmActivity activity;

    GesturePwdConfirmListener(GesturePwdConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onComplete(String password) {
        if (!activity.isValidGesture(password)) {
            activity.setGestureTipView.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
            activity.gestureLockView.clearDelayed(0L);
            Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.setGestureTipView.startAnimation(shakeAnim);
            return;
        }
        // A count at or below zero is reset to 0, and every further gesture, right or wrong, is
        // refused.
        if (activity.failCount <= 0) {
            activity.failCount = 0;
            activity.gestureLockView.clearDelayed(0L);
            activity.setGestureTipView.setText("密码输入错误，还可以尝试" + activity.failCount + "次");
            activity.setGestureTipView.setTextColor(activity.getResources().getColor(R.color.gesture_error_red_color));
            Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.setGestureTipView.startAnimation(shakeAnim);
            (new AlertDialogHelper()).showDialog(activity, "密码输入次数超限，请点击忘记手势密码", "提 示", activity.loginCallback);
            return;
        }
        if (password.equals(activity.gestureLockView.getSavedPassword(activity))) {
            // Both branches write the preference, so after a match it always equals openGesture.
            if (activity.openGesture) {
                PrefsUtil.putBoolean(activity, "open_gesture", true);
            } else {
                PrefsUtil.putBoolean(activity, "open_gesture", false);
            }
            if (activity.changeGesturePwd) {
                Intent intent = new Intent(activity, ChangeGesturePwdActivity.class);
                // A ChangeGesturePwdActivity already on top is reused rather than stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                ActivityAnim.slideInFromRight(activity);
            } else {
                // Without a change request the screen just closes with a left slide, returning to
                // whatever started it.
                activity.finish();
                ActivityAnim.slideInFromLeft(activity);
            }
        } else {
            // Example: failCount 2 becomes 1 and the pattern stays for 1300 ms; 1 becomes 0, the
            // pattern clears at once and the dialog appears.
            activity.failCount--;
            if (activity.failCount > 0) {
                activity.gestureLockView.clearDelayed(1300L);
                activity.setGestureTipView.setText("密码输入错误，还可以尝试" + activity.failCount + "次");
                activity.setGestureTipView.setTextColor(activity.getResources().getColor(R.color.gesture_error_red_color));
                Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.setGestureTipView.startAnimation(shakeAnim);
            } else {
                if (activity.failCount <= 0) {
                    activity.failCount = 0;
                }
                activity.gestureLockView.clearDelayed(0L);
                activity.setGestureTipView.setText("密码输入错误，还可以尝试" + activity.failCount + "次");
                activity.setGestureTipView.setTextColor(activity.getResources().getColor(R.color.gesture_error_red_color));
                Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.setGestureTipView.startAnimation(shakeAnim);
                (new AlertDialogHelper()).showDialog(activity, "手势密码错误，请点击忘记手势密码", "提 示", activity.loginCallback);
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }
}

/*
 * Back button for the gesture password screen: finishes the activity, then runs the left slide
 * transition; no pattern state is saved.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class ChangeGesturePwdBackListener implements View.OnClickListener {

    final ChangeGesturePwdActivity activity;

    ChangeGesturePwdBackListener(ChangeGesturePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);

    }

}

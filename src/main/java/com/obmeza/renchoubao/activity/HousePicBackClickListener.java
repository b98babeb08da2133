/*
 * Back button handler for the picture screen: it finishes the activity, then plays the
 * slide-in-from-left transition.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class HousePicBackClickListener implements View.OnClickListener {
    final HousePicShowActivity activity;

    HousePicBackClickListener(HousePicShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

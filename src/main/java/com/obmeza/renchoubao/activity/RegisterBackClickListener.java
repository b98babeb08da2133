/*
 * Back button for the register screen: finishes the activity and plays the left slide transition.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }

}

/*
 * Runnable that leaves the guide screen for MainTabActivity with the same slide animations as
 * GuideClickListener, then finishes GuideActivity so back does not return to it.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;

import com.renchoubao.mobile2.R;

class GuideToMainRunnable implements Runnable {
    final GuideActivity activity;

    GuideToMainRunnable(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainTabActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        activity.finish();
    }
}

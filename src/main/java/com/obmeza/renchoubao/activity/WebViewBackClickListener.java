/*
 * Back button for the web view screen: finishes the activity and plays the left slide transition.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class WebViewBackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);

    }

}

/*
 * Title-bar back action for the web view screen: finishes the activity and plays the left slide
 * transition.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class WebViewTitleBackListener implements TitleView.TitleBackListener {

    final WebViewActivity activity;

    WebViewTitleBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);

    }

}

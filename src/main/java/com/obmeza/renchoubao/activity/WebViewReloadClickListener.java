/*
 * Retry action for the error view: reloads the activity's current url field, which
 * RedPacketTabCheckListener may have changed.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewReloadClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.url);
    }

}

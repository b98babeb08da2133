/*
 * Mirrors page load progress onto the activity's progress bar. It hides the bar at exactly 100 and
 * shows it at any other value, so the bar reappears when a new load starts.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewProgressChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}

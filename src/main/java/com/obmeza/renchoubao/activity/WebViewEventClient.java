/*
 * Handles page events for WebViewActivity. A load error swaps the web view for errorView, and any
 * resource load swaps them back, so a later successful load hides the error again. Link navigation
 * is routed in shouldOverrideUrlLoading.
 */
package com.obmeza.renchoubao.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewEventClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewEventClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        activity.errorView.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);

        Log.d("onReceivedError", "errorCode: " + errorCode + "  description： "
                + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.d("onReceivedError", "HAODE");
        // mailto, geo and tel links go to whatever app handles ACTION_VIEW, if any. All other URLs
        // load in this view.
        if (url.startsWith("mailto:") || url.startsWith("geo:")
                || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device handles this link
                e.printStackTrace();
            }
        } else {
            view.loadUrl(url);
        }

        // Returning true tells WebView that the URL was handled here, which is why ordinary links
        // have to be loaded explicitly with loadUrl above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // This runs for every resource request, including those after WebViewReloadClickListener
        // reloads, and is what hides errorView again.
        activity.errorView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);

    }
}

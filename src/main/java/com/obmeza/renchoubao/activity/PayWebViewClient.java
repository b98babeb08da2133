package com.obmeza.renchoubao.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmeza.renchoubao.util.MessageUtil;

/**
 * Keeps payment pages inside this WebView and sends mailto, geo and tel links to external apps.
 */
class PayWebViewClient extends WebViewClient {
    final PayWebViewActivity activity;
    /** Set by onReceivedError so the onPageFinished that follows keeps the error view. */
    boolean error;

    PayWebViewClient(PayWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        MessageUtil.showMessage(activity, "网页加载出错");
        // Any load error shows the error view with a toast message.
        activity.errorView.setVisibility(View.VISIBLE);
        error = true;
        Log.d("onReceivedError", "errorCode: " + errorCode
                + "  description： " + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only these three schemes leave the WebView through ACTION_VIEW.
        if (url.startsWith("mailto:") || url.startsWith("geo:")
                || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device handles this link
                e.printStackTrace();
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true marks every URL as handled here.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The loading view is hidden whenever a page finishes; the error view only after a load
        // without error.
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        error = false;
        super.onPageFinished(view, url);
    }
}

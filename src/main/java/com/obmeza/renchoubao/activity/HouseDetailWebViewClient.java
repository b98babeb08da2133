/*
 * WebViewClient for the house detail page that reports load errors with a message and a debug log,
 * and keeps browsing inside the WebView.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmeza.renchoubao.util.MessageUtil;

// 房屋详情页中 WebView 的加载处理
class HouseDetailWebViewClient extends WebViewClient {
    /**
     * 外部类
     */
    final HouseDetailActivity activity;

    HouseDetailWebViewClient(HouseDetailActivity houseDetailActivity) {
        super();
        activity = houseDetailActivity;
    }

    // 加载网页失败时调用
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MessageUtil.showMessage(activity, "网页加载出错");
        Log.d("onReceivedError", "errorCode: " + errorCode + "  description： " + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // mailto, geo and tel links go to an outside app via ACTION_VIEW; every other URL is
        // loaded in this same view, and returning true tells WebView the load was handled here.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}

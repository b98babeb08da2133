/*
 * WebChromeClient for HouseDetailActivity that overrides nothing and keeps a reference to that
 * activity.
 */
package com.obmeza.renchoubao.activity;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the house detail summary WebView; it keeps WebView's default behaviour.
 */
class WebChromeHandler extends WebChromeClient {
    final HouseDetailActivity activity;

    WebChromeHandler(HouseDetailActivity houseDetailActivity) {
        activity = houseDetailActivity;
    }
}

/*
 * General web page screen. It reads the "url" extra, picks one of two headers from the
 * "isRedPacket" extra, builds the WebView and then loads the url. Page events go to
 * WebViewEventClient, progress to WebViewProgressChromeClient and the reload button to
 * WebViewReloadClickListener. Each of these receives this activity and can use the package-private
 * webView, errorView, progressBar and url.
 */
package com.obmeza.renchoubao.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.view.TitleView;

/**
 * Shows the page from the "url" extra under the "title" extra. With "isRedPacket" it shows the
 * red packet header instead: back, received/sent tabs and the rules link.
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;
    View errorView;
    ProgressBar progressBar;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("isRedPacket", false)) {
            initRedPacketTitle();
        } else {
            initTitle();
        }
        initViews();

        // The load comes after initViews, which is where webView is assigned; loading any earlier
        // would hit a null field.
        webView.loadUrl(url);
    }

    private void initTitle() {
        // Each header setup hides the other header, so only one of them is visible.
        findViewById(R.id.rl_red_packet_title).setVisibility(View.GONE);
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(getIntent().getStringExtra("title"));
        titleView.setBackVisible(true);
        titleView.setOnBackClickListener(new WebViewTitleBackListener(this));
    }

    private void initRedPacketTitle() {
        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.tv_red_packet_back).setOnClickListener(new WebViewBackClickListener(this));
        findViewById(R.id.tv_red_packet_rule).setOnClickListener(new RedPacketRuleClickListener(this));
        // The received tab is checked in the layout, so only later switches reach the listener.
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_red_packet);
        tabs.setOnCheckedChangeListener(new RedPacketTabCheckListener(this));
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_web_view);
        errorView = findViewById(R.id.ll_error);
        findViewById(R.id.bt_reload).setOnClickListener(new WebViewReloadClickListener(this));

        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled before the only loadUrl call, which runs later in onCreate.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewEventClient(this));
        webView.setWebChromeClient(new WebViewProgressChromeClient(this));
    }
}

/*
 * Recharge payment screen. It loads the "url" extra into a WebView with JavaScript on and hands
 * page events to PayWebViewClient. Every exit, including the title back button, broadcasts
 * updateCashAmount before closing.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 充值支付页面
 */
public class PayWebViewActivity extends BaseActivity {

	protected String TAG = "PayWebViewActivity";
	private TitleView titleView;
	private WebView webView;
	/** 加载出错时显示 */
	View errorView;
	/** 加载中显示，页面加载完成后隐藏 */
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_web_view);

		titleView = (TitleView) findViewById(R.id.titile);
		titleView.setTitle("充值");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new PayWebViewTitleListener(this));

		errorView = findViewById(R.id.ll_error);
		loadingView = findViewById(R.id.ll_loading);
		webView = (WebView) findViewById(R.id.wv_pay);
		webView.getSettings().setJavaScriptEnabled(true);
		// PayWebViewClient gets the activity itself, so from this package it can reach the
		// package-private errorView and loadingView.
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void finish() {
		// 离开支付页面时通知确认付款页面重新获取现金余额
		sendBroadcast(new Intent("updateCashAmount"));
		super.finish();
	}
}

/*
 * Volley success callback for ApiRequest calls that forwards the untyped response object directly
 * to ApiListener.onResponse.
 */
package com.obmeza.renchoubao.api.volley;

import com.android.volley.Response;

/**
 * volley网络请求成功处理监听类
 */
class ResultSuccessListener implements Response.Listener {
	final ApiRequest request;
	final ApiListener listener;
	
	ResultSuccessListener(ApiRequest request, ApiListener listener){
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onResponse(Object t) {
		listener.onResponse(t);
	}

}

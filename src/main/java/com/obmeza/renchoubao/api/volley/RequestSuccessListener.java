/*
 * Volley success callback that passes the response object, typed only as Object, straight to the
 * ApiListener.
 */
package com.obmeza.renchoubao.api.volley;

import com.android.volley.Response;

/**
 * volley请求成功处理监听类
 */
class RequestSuccessListener implements Response.Listener {
	final JsonRequester request;
	final ApiListener listener;
	
	RequestSuccessListener(JsonRequester request, ApiListener listener){
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onResponse(Object t) {
		listener.onResponse(t);
	}

}

/*
 * Volley error callback for ApiRequest calls that passes the VolleyError to the ApiListener
 * without logging or changing it.
 */
package com.obmeza.renchoubao.api.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * volley网络请求异常处理监听类
 */
class ResultErrorListener implements Response.ErrorListener {
	final ApiRequest request;
	final ApiListener listener;
	
	ResultErrorListener(ApiRequest request, ApiListener listener){
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.onError(error);
	}

}

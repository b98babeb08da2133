/*
 * Volley error callback that logs the error message and network response, then hands the
 * VolleyError to the ApiListener unchanged.
 */
package com.obmeza.renchoubao.api.volley;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * volley请求异常处理监听类
 */
class RequestErrorListener implements Response.ErrorListener {
	final JsonRequester request;
	final ApiListener listener;
	
	RequestErrorListener(JsonRequester request, ApiListener listener){
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// networkResponse is null when no response arrived, and then it logs as "null".
		Log.d("onFailure", "error.getMessage()" + error.getMessage() + "\n" + "networkResponse" + error.networkResponse);
		listener.onError(error);
	}

}

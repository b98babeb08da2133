/*
 * Sends ApiRequests on one request queue shared by every JsonRequester; the queue is created on
 * first use.
 */
package com.obmeza.renchoubao.api.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

/**
 * volley请求发起类
 */
public class JsonRequester<T> {
	static RequestQueue queue;

	public void request(Context context, String url, HashMap<String, String> params,
			Class<T> clazz, ApiListener<T> listener) {
		if (queue == null) {
			// The application context is used so the shared queue does not keep the first caller's
			// Activity alive.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		queue.add(new ApiRequest<T>(url, params, clazz,
				new RequestSuccessListener(this, listener), new RequestErrorListener(this, listener)));
	}

}

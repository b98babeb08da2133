/*
 * Result listener for the volley requests that JsonRequester sends.
 */
package com.obmeza.renchoubao.api.volley;

import com.android.volley.VolleyError;

/**
 * volley请求结果监听，在主线程中回调
 */
public interface ApiListener<T> {

	void onResponse(T t);

	void onError(VolleyError e);

}

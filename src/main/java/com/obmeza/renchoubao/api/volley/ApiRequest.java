/*
 * Form-posts a parameter map through Volley and decodes the reply into clazz. Volley calls
 * getParams to build the body, then parseNetworkResponse off the main thread to validate,
 * normalise and decode the text, and then deliverResponse with the decoded object. Any failure
 * while parsing becomes a ParseError that reaches the error listener instead.
 */
package com.obmeza.renchoubao.api.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obmeza.renchoubao.api.common.ResponseParser;
import com.obmeza.renchoubao.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * volley表单POST请求，返回结果用Gson解析为Class<T>
 */
class ApiRequest<T> extends Request<T> {
	final HashMap<String, String> params;
	final ResponseParser parser;
	final Class<T> clazz;
	final Response.Listener listener;

	ApiRequest(String url, HashMap<String, String> params, Class<T> clazz,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.params = params;
		this.parser = new ResponseParser(clazz);
		this.clazz = clazz;
		this.listener = listener;
		// Volley keys its cache by URL alone: form POSTs to one URL with other params must neither
		// be answered from it nor wait behind one another
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, falling back to UTF-8 when none is
			// given.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			Logger.log(ResponseParser.TAG, "返回结果：" + json);
			// A reply without code, msg and data is rejected before preprocess, which expects data
			// to exist.
			if (!ResponseParser.isValid(json)) {
				return Response.error(new ParseError(response));
			}
			T result = parser.gson.fromJson(parser.preprocess(json), clazz);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

}

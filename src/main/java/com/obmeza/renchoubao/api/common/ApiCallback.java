/*
 * Result callback for ApiClient posts; both methods run on OkHttp's worker thread, not the UI
 * thread.
 */
package com.obmeza.renchoubao.api.common;

import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * okhttp请求回调，在okhttp的工作线程中调用
 */
public interface ApiCallback<T> {

    void onSuccess(T t);

    void onFailure(Request request, IOException e);

}

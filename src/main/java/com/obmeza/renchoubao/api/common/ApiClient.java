/*
 * Sends every form post through one shared OkHttpClient: post encodes the map as form fields, logs
 * the url and parameters, and enqueues the call asynchronously, so it returns before any response
 * arrives.
 */
package com.obmeza.renchoubao.api.common;

import com.obmeza.renchoubao.util.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * okhttp表单POST请求
 */
public class ApiClient {

    static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, HashMap<String,String> params, Type type, ApiCallback callback){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for(Map.Entry<String,String> entry : params.entrySet()){
            // Concatenating with "" sends a null value as the text "null".
            builder.add(entry.getKey(), "" + entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Logger.log(ResponseParser.TAG, "请求：" + url + " " + params);
        client.newCall(request).enqueue(new ResponseCallback(new ResponseParser(type), callback, request));
    }

}

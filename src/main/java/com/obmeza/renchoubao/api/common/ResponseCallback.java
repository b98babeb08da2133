/*
 * Turns an OkHttp response into exactly one call on the ApiCallback. A successful code with a body
 * that passes ResponseParser.isValid is preprocessed, parsed with the parser's Gson into its type
 * and delivered through onSuccess. Every other outcome goes to onFailure with an IOException.
 */
package com.obmeza.renchoubao.api.common;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obmeza.renchoubao.util.Logger;

import java.io.IOException;

class ResponseCallback implements Callback {

    /**
     * Supplies preprocess, the Gson instance and the target type used for parsing.
     */
    final ResponseParser parser;
    final ApiCallback listener;
    final Request request;

    ResponseCallback(ResponseParser parser, ApiCallback listener, Request request){
        this.parser = parser;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(response.isSuccessful()){
            Object result = null;
            // string() consumes the body, so it is read once and reused for logging, validation
            // and parsing.
            String responseStr = response.body().string();

            Logger.log(ResponseParser.TAG, "返回结果：" + responseStr);
            // 根据约定好的格式验证返回字符串是否正确
            if(ResponseParser.isValid(responseStr)){
                // 格式正确，处理
                try{
                    // 预处理返回字符串
                    String processedStr = parser.preprocess(responseStr);
                    Logger.log(ResponseParser.TAG, "处理后：" + processedStr);

                    result = parser.gson.fromJson(processedStr, parser.type);
                }catch (Exception e){
                    // 解析异常
                    Logger.log(ResponseParser.TAG, "解析异常：" + e.getMessage());
                    listener.onFailure(request, new IOException("Unexpected code " + response.code()));
                    // Returning here keeps onSuccess from also firing after a parse failure.
                    return;
                }
                listener.onSuccess(result);
            }else{
                // 格式错误，回调错误函数
                listener.onFailure(request, new IOException("Unexpected code " + response.code()));
            }
        }else{
            // 响应码不表示成功
            Logger.log(ResponseParser.TAG, "响应失败code:" + response.code());
            // Closed by hand because the body is never read on this path.
            response.body().close();
            // The message is just the HTTP code, for example "404".
            listener.onFailure(request, new IOException("" + response.code()));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Network-level failures carry the fixed message "9999" instead of the cause, which is
        // only logged.
        listener.onFailure(request, new IOException("9999"));
        Logger.log(ResponseParser.TAG, "请求失败" + e.getMessage());
    }

}

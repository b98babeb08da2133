/*
 * Fetches the app's text settings in one signed form post: the common parameters are built, a sign
 * computed over the version, os and timestamp keys is added, and ApiClient parses the reply into
 * AppLang for the callback.
 */
package com.obmeza.renchoubao.api;

import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ApiClient;
import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.model.AppLang;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 应用文案接口
 */
public class AppLangApi {

    /**
     * 获取应用文案
     */
    public void requestAppLang(ApiCallback<AppLang> callback){
        String[] keys = {"version","os","timestamp"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/system/app_lang", params, AppLang.class, callback);
    }

}

/*
 * Asks the server for version information through a form post signed over the version, os and
 * timestamp keys; the reply is parsed into Version, whose data carries the minimum and maximum
 * version and a download url.
 */
package com.obmeza.renchoubao.api;

import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ApiClient;
import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 版本接口
 */
public class VersionApi {

    /**
     * 获取版本信息
     */
    public void requestVersion(ApiCallback<Version> callback){
        String[] keys = {"version","os","timestamp"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/system/version", params, Version.class, callback);
    }

}

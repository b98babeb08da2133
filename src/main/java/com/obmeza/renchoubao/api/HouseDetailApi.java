/*
 * Fetches one project's details by id through a signed form post; the reply is parsed into
 * HouseDetail and handed to the callback on OkHttp's worker thread.
 */
package com.obmeza.renchoubao.api;

import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ApiClient;
import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.model.HouseDetail;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 项目详情接口
 */
public class HouseDetailApi {

    /**
     * 获取项目详情
     */
    public void getHouseDetail(String id,ApiCallback<HouseDetail> callback){
        String[] keys = {"version","os","timestamp","id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("id", id);
        // The id must be in the map before signing, since its key is one of the listed keys the
        // sign is computed over.
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/deal/detail", params, HouseDetail.class, callback);
    }

}

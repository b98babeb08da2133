/*
 * Calls the house endpoints. Each method starts from the common parameters, adds its own and signs
 * the listed keys with SignUtil. It then sends the map through a new JsonRequester, which is given
 * the model class and the listener.
 */
package com.obmeza.renchoubao.api.volleyApi;

import android.content.Context;

import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.volley.JsonRequester;
import com.obmeza.renchoubao.api.model.HouseDetail;
import com.obmeza.renchoubao.api.model.HouseList;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 新房接口
 */

public class HouseApi<T> {

    Context context;

    public HouseApi(Context context){
        this.context = context;
    }

    /**
     * 获取项目列表
     * @param pageNo
     * @param pageSize
     * @param tag
     * @param listener
     */
    public void loadHouseList(int pageNo, int pageSize, String tag,
                              ApiListener<HouseList> listener) {
        // Names, in order, the entries handed to SignUtil.sign along with the map.
        String[] keys = {"version","os","timestamp","page_no","page_size","tag"};
        HashMap<String, String> params = CommonParams.buildCommonParams();
        // Ints become decimal strings: page 2 with size 10 gives "2" and "10".
        params.put("page_no", pageNo + "");
        params.put("page_size", pageSize + "");
        // Concatenating with "" turns a null tag into the text "null".
        params.put("tag",tag+"");
        // Signed last, after every other entry is in place; the sign entry itself is not among the
        // keys.
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<HouseList> request = new JsonRequester<HouseList>();
        String url = "https://api.housefund.example/deal/list";
        request.request(context,url, params, HouseList.class, listener);
    }

    /**
     * 获取项目详情
     * @param id
     * @param listener
     */
    public void loadHouseDetail(String id,ApiListener<HouseDetail> listener){
        String[] keys = {"version","os","timestamp","id"};
        HashMap<String, String> params = CommonParams.buildCommonParams();
        params.put("id",id);
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<HouseDetail> request = new JsonRequester<HouseDetail>();
        request.request(context, "https://api.housefund.example/deal/detail", params, HouseDetail.class, listener);
    }


}

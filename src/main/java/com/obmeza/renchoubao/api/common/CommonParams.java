/*
 * Builds the starting map that every API method fills in: version, os and a timestamp in whole
 * seconds. Callers then add their own entries and a signature.
 */
package com.obmeza.renchoubao.api.common;

import com.obmeza.renchoubao.application.RenChouBaoApplication;
import com.obmeza.renchoubao.util.UpdateDialog;

import java.util.HashMap;

public class CommonParams {

    /**
     * 生成基本必传参数
     */
    public static HashMap<String,String> buildCommonParams(){
        // Whole seconds by integer division: 12345678 ms becomes "12345".
        String timestamp = (System.currentTimeMillis()/1000)+"";
        HashMap<String, String> params = new HashMap<>();
        try {
            // If the version lookup throws, the trace is printed and the map has no version entry.
            params.put("version", UpdateDialog.getVersionName(RenChouBaoApplication.instance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("os", "android");
        params.put("timestamp", timestamp);
        return params;
    }

}

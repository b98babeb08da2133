/*
 * Recharge reply model; data holds only the url string.
 */
package com.obmeza.renchoubao.api.model;

public class Recharge extends BaseResponse {

    public RechargeData data;

    public class RechargeData{
        public String url;
    }

}

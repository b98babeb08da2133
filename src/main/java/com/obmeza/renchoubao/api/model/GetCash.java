/*
 * Reply model whose data holds only a cash_amount string.
 */
package com.obmeza.renchoubao.api.model;

public class GetCash extends BaseResponse {

    public GetCashData data;

    public class GetCashData{
        public String cash_amount;
    }

}

/*
 * Payment reply model: data gives the order_id, the pay_status and a cash_amount.
 */
package com.obmeza.renchoubao.api.model;

public class ConfirmPay extends BaseResponse {

    public ConfirmPayData data;

    public class ConfirmPayData{
        public String order_id;
        public String pay_status;
        public String cash_amount;
    }

}

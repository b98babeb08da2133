/*
 * Order creation reply model: data gives the order's id, number, deal title, deal money and a
 * cash_amount.
 */
package com.obmeza.renchoubao.api.model;

public class GenerateOrder extends BaseResponse {

    public GenerateOrderData data;

    public class GenerateOrderData{
        public String order_id;
        public String deal_title;
        public String order_no;
        public String deal_money;
        public String cash_amount;
    }

}

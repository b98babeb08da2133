/*
 * Response shape for a page of house deals: data carries an amount string and the list of items.
 */
package com.obmeza.renchoubao.api.model;

import java.util.ArrayList;

public class HouseList extends BaseResponse {

    public HouseData data;

    public class HouseData{
        /**
         * Kept as a string, not a number.
         */
        public String amount;
        public ArrayList<HouseItem> list;
    }

    /**
     * Field names mirror the response keys; id and deal_status are parsed as ints here, unlike in
     * HouseDetail.
     */
    public class HouseItem {
        public int id;
        public String title;
        public String sub_title;
        public String business_area;
        public String area;
        public String house_price;
        public String discount;        // 折扣
        public String profit;       // 收益
        public String subsidy;
        public String house_title;
        public String house_type;
        public int deal_status;
        public String buy_start_time;             // 购买开始时间
        public String buy_end_time;            // 购买结束时间
        public String open_date;
        public String feature;
    }

}

/*
 * Response shape for one house deal's detail. It holds a data object of string fields plus a Photo
 * that groups image lists by category.
 */
package com.obmeza.renchoubao.api.model;

import java.util.ArrayList;

public class HouseDetail extends BaseResponse {

    public HouseDetailData data;

    /**
     * Unlike HouseList.HouseItem, id and deal_status arrive here as strings, not ints.
     */
    public class HouseDetailData{
        public String id;
        public String title;
        public String sub_title;
        public String business_area;
        public String deal_status;
        public String area;
        public String house_price;
        public String discount;
        public String profit;
        public String future_profit;
        public String subsidy;
        public String least_money;
        public String lock_days;
        public String house_title;
        public String house_type;
        public String privilege_info;
        public Photo photo;
        public String house_detail;
        public String house_address;

    }

    /**
     * Four string lists named real, design, planning and house_type, mirroring the photo object of
     * the response.
     */
    public class Photo{
        public ArrayList<String> real;
        public ArrayList<String> design;
        public ArrayList<String> planning;
        public ArrayList<String> house_type;
    }

}

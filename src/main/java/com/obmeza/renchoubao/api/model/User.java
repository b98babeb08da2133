/*
 * User reply model: data carries user_id and token, named like the parameters OrderApi sends, plus
 * rcode, the score fields, real-name and bank details.
 */
package com.obmeza.renchoubao.api.model;

public class User extends BaseResponse {

    public UserData data;

    public class UserData{
        public String user_id;
        public String token;
        public String rcode;
        public String score;
        public String subsidy;
        public String realname;
        public String bank_info;
        public String realname_status;
        public String bank_status;
        public String bank;
        public String bank_no;
        public String free_house_score;
        public String down_payment_score;
    }

}

/*
 * Reply model whose data holds a name, a bank number, the bank with its city and branch, and a
 * cash_amount.
 */
package com.obmeza.renchoubao.api.model;

public class UserAllInfo extends BaseResponse {

    public UserAllInfoData data;

    public class UserAllInfoData{
        public String name;
        public String bank_no;
        public String bank;
        public String bank_city;
        public String bank_branch;
        public String cash_amount;
    }

}

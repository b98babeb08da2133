/*
 * Privilege reply model; its data class is named ConfirmBuyData and holds the user_rcode and
 * invite_rcode values with their money fields.
 */
package com.obmeza.renchoubao.api.model;

public class GetUserPrivilege extends BaseResponse {

    public ConfirmBuyData data;

    public class ConfirmBuyData{
        public String user_rcode;
        public String user_rcode_money;
        public String invite_rcode;
        public String invite_rcode_money;
    }

}

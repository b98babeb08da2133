/*
 * Reply model whose data reports only the auth_status string.
 */
package com.obmeza.renchoubao.api.model;

public class AuthRealName extends BaseResponse {

    public AuthRealNameData data;

    public class AuthRealNameData{
        public String auth_status;
    }

}

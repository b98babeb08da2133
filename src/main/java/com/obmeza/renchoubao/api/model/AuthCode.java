/*
 * Reply model whose data holds only the end_time string.
 */
package com.obmeza.renchoubao.api.model;

public class AuthCode extends BaseResponse {

    public AuthCodeData data;

    public class AuthCodeData{
        public String end_time;
    }

}

/*
 * Common code and msg that every reply model extends; ResponseChecker reads msg.
 */
package com.obmeza.renchoubao.api.model;

public class BaseResponse {

    public String code;
    public String msg;

}

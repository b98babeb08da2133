/*
 * Reply model with only the inherited code and msg fields.
 */
package com.obmeza.renchoubao.api.model;

public class ConfirmBuy extends BaseResponse {

}

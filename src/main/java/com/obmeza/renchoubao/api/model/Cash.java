/*
 * Reply model whose data is a CashData of account amounts.
 */
package com.obmeza.renchoubao.api.model;

import com.obmeza.renchoubao.api.data.CashData;

public class Cash extends BaseResponse {

    public CashData data;

}

/*
 * Reply model whose data holds only the bind_status string.
 */
package com.obmeza.renchoubao.api.model;

public class BindCard extends BaseResponse {

    public BindCardData data;

    public class BindCardData{
        public String bind_status;
    }

}

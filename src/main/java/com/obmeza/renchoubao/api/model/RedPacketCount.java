/*
 * Reply model whose data holds the score, free_house_score and down_payment_score strings.
 */
package com.obmeza.renchoubao.api.model;

public class RedPacketCount extends BaseResponse {

    public RedPacketCountData data;

    public class RedPacketCountData{
        public String score;
        public String free_house_score;
        public String down_payment_score;
    }

}

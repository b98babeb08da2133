/*
 * Cash-account amounts in a reply, all kept as strings.
 */
package com.obmeza.renchoubao.api.data;

public class CashData {
    public String cash_amount;
    public String freeze_amount;
    public String total_profit;
}

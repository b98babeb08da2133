/*
 * Response shape for a page of account transactions: an amount string plus items with id,
 * trade_info, money, balance and created fields.
 */
package com.obmeza.renchoubao.api.model;

import java.util.ArrayList;

public class TransactionList extends BaseResponse {

    public TransactionData data;

    public class TransactionData{
        public String amount;
        public ArrayList<TransactionItem> list;
    }

    public class TransactionItem{
        public int id;
        public String trade_info;
        public String money;
        public String balance;
        public String created;

    }

}

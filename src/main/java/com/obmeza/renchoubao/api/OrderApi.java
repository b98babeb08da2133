/*
 * Wraps the transaction, privilege, order, payment and recharge endpoints, each as a signed form
 * post. Every method follows the same steps: start from the common parameters, put its own values,
 * compute the sign over the listed keys, put the sign, then hand the map to ApiClient. ApiClient
 * posts it asynchronously and delivers the parsed model to the callback on OkHttp's worker thread.
 * The methods share no state, so they may be called in any order.
 */
package com.obmeza.renchoubao.api;

import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ApiClient;
import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.model.ConfirmPay;
import com.obmeza.renchoubao.api.model.GenerateOrder;
import com.obmeza.renchoubao.api.model.GetUserPrivilege;
import com.obmeza.renchoubao.api.model.InviteCodePrivilege;
import com.obmeza.renchoubao.api.model.Recharge;
import com.obmeza.renchoubao.api.model.TransactionList;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 交易接口
 */
public class OrderApi {

    /**
     * 获取我的交易明细
     */
    public void getTransactionList(String token,String userId,int pageNo,int pageSize,ApiCallback<TransactionList> callback){
        // Each key here must match a key put in the map below, because the sign is computed over
        // these keys from params; the sign key itself is left out.
        String[] keys = {"version","os","timestamp","token","user_id","page_no","page_size"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        // Paging values go out as decimal strings, for example page 2 becomes "2".
        params.put("page_no", pageNo + "");
        params.put("page_size", pageSize + "");
        // The sign is put last, because a value put after this line would not be covered by it.
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/transaction_list", params, TransactionList.class, callback);
    }

    /**
     * 获取当前用户特权
     */
    public void getUserPrivilege(String token,String userId,ApiCallback<GetUserPrivilege> callback){
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/get_user_privilege", params, GetUserPrivilege.class, callback);
    }

    /**
     * 获取推荐人特权
     */
    public void checkInviteCode(String inviteCode,ApiCallback<InviteCodePrivilege> callback){
        // No token or user id is sent, so the invite code is checked on its own.
        String[] keys = {"version","os","timestamp","invite_code"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("invite_code", inviteCode);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/get_invite_code_privilege", params, InviteCodePrivilege.class, callback);
    }

    /**
     * 生成订单
     */
    public void generateOrder(String inviteCode,String dealId,String userId,String token,ApiCallback<GenerateOrder> callback){
        String[] keys = {"version","os","timestamp","invite_code","deal_id","user_id","token"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("invite_code", inviteCode);
        params.put("deal_id", dealId);
        params.put("user_id", userId);
        params.put("token", token);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/order/generate_order", params, GenerateOrder.class, callback);
    }

    /**
     * 支付订单
     */
    public void confirmPay(String token,String userId,String orderId,ApiCallback<ConfirmPay> callback){
        // orderId names the order to pay, such as the order_id carried by GenerateOrder's data.
        String[] keys = {"version","os","timestamp","token","user_id","order_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/order/pay_order", params, ConfirmPay.class, callback);
    }

    /**
     * 充值
     */
    public void recharge(String userId,String money,String token,ApiCallback<Recharge> callback){
        // This key list puts token before timestamp, unlike the other methods, and SignUtil
        // receives it in this order.
        String[] keys = {"version","os","token","timestamp","user_id","money"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("user_id", userId);
        // money is sent as given, with no parsing or formatting here.
        params.put("money", money);
        params.put("token", token);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/trade/recharge", params, Recharge.class, callback);
    }

}

/*
 * Calls the trade and order endpoints: recharge, transaction history, privilege lookups, and the
 * order steps of generating, paying, and confirming or declining a house. Every method follows one
 * pattern: common parameters, then its own entries, then a signature over the listed keys via
 * SignUtil. A new JsonRequester then sends the map, typed to the model class, and reports to the
 * listener. Beyond the Context no state is shared, so each call stands alone and callers decide
 * the order of the order steps.
 */
package com.obmeza.renchoubao.api.volleyApi;

import android.content.Context;
import android.util.Log;

import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.volley.JsonRequester;
import com.obmeza.renchoubao.api.model.ConfirmBuy;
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

public class TradeApi {

    /**
     * Passed to every JsonRequester.request call and held for the lifetime of this object.
     */
    Context context;

    public TradeApi(Context context){
        this.context = context;
    }

    /**
     *  充值
     * @param userId
     * @param money
     * @param token
     * @param listener
     */
    public void recharge(String userId,String money,String token,ApiListener<Recharge> listener){
        // Unlike the other methods, token comes before timestamp in this key list; the array is
        // handed to SignUtil.sign exactly as written.
        String[] keys = {"version","os","token","timestamp","user_id","money"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("user_id",userId);
        // The amount is sent as the caller's string, with no parsing or formatting.
        params.put("money",money);
        params.put("token", token);
        // Signed after user_id, money and token are in the map, so every listed value is present
        // when sign reads it.
        params.put("sign", SignUtil.sign(keys, params));
        // A fresh requester per call, typed to Recharge for the listener.
        JsonRequester<Recharge> request = new JsonRequester<Recharge>();
        request.request(context, "https://api.housefund.example/trade/recharge", params, Recharge.class, listener);
    }

    /**
     * 获取我的交易明细
     * @param userId
     * @param listener
     */
    public void loadTransactions(String token,String userId,int pageNo,int pageSize,
                                 ApiListener<TransactionList> listener){
        String[] keys = {"version","os","timestamp","token","user_id","page_no","page_size"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id",userId);
        // Paging ints are converted with +"", so pageNo 1 becomes "1".
        params.put("page_no", pageNo + "");
        params.put("page_size", pageSize + "");
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<TransactionList> request = new JsonRequester<TransactionList>();
        // Parsed into TransactionList, whose data holds an amount string and the list of items.
        request.request(context, "https://api.housefund.example/user/transaction_list", params, TransactionList.class, listener);
    }

    /**
     *
     * 获取当前用户特权
     * */
    public void getUserPrivilege(String token,String userId,ApiListener<GetUserPrivilege> listener){
        // Only the common keys plus token and user_id are signed for this lookup.
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("sign",SignUtil.sign(keys, params));
        JsonRequester<GetUserPrivilege> request = new JsonRequester<GetUserPrivilege>();
        request.request(context, "https://api.housefund.example/user/get_user_privilege", params, GetUserPrivilege.class, listener);
    }

    /**
     *
     * 获取推荐人特权
     * */
    public void getInviteCodePrivilege(String inviteCode,ApiListener<InviteCodePrivilege> listener){
        // No token or user id here: besides the common entries, the lookup is keyed by the invite
        // code alone.
        String[] keys = {"version","os","timestamp","invite_code"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("invite_code",inviteCode);
        params.put("sign",SignUtil.sign(keys, params));
        JsonRequester<InviteCodePrivilege> request = new JsonRequester<InviteCodePrivilege>();
        request.request(context, "https://api.housefund.example/user/get_invite_code_privilege", params, InviteCodePrivilege.class, listener);
    }

    /**
     * 生成订单
     * @param inviteCode
     * @param dealId
     * @param userId
     * @param token
     * @param listener
     */
    public void generateOrder(String inviteCode,String dealId,String userId,String token,ApiListener<GenerateOrder
            > listener){
        // Seven keys: the three common ones, then the order inputs in the order they are put
        // below.
        String[] keys = {"version","os","timestamp","invite_code","deal_id","user_id","token"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("invite_code",inviteCode);
        params.put("deal_id",dealId);
        params.put("user_id",userId);
        params.put("token", token);
        // The signature is computed only once all four order inputs are present.
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<GenerateOrder> request = new JsonRequester<GenerateOrder>();
        // Logs the endpoint under the getGenerateOrder tag before sending.
        Log.d("getGenerateOrder","https://api.housefund.example/order/generate_order");
        request.request(context, "https://api.housefund.example/order/generate_order", params, GenerateOrder.class, listener);
    }

    /**
     * 支付订单
     * @param token
     * @param userId
     * @param orderId
     * @param listener
     */
    public void payOrder(String token,String userId,String orderId,ApiListener<ConfirmPay> listener){
        // Same key list as confirmBuyHouse and confirmNoBuy; the three methods differ only in
        // endpoint and result model.
        String[] keys = {"version","os","timestamp","token","user_id","order_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<ConfirmPay> request = new JsonRequester<ConfirmPay>();
        request.request(context, "https://api.housefund.example/order/pay_order", params, ConfirmPay.class, listener);
    }

    /**
     * 确认选房
     * @param token
     * @param userId
     * @param orderId
     * @param listener
     */
    public void confirmBuyHouse(String token,String userId,String orderId,ApiListener<ConfirmBuy> listener){
        String[] keys = {"version","os","timestamp","token","user_id","order_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<ConfirmBuy> request = new JsonRequester<ConfirmBuy>();
        // Parsed into ConfirmBuy, the same model that confirmNoBuy uses.
        request.request(context,"https://api.housefund.example/order/confirm_buy_house",params,ConfirmBuy.class,listener);
    }

    /**
     * 确认放弃选房
     * @param token
     * @param userId
     * @param orderId
     * @param listener
     */
    public void confirmNoBuy(String token,String userId,String orderId,ApiListener<ConfirmBuy> listener){
        String[] keys = {"version","os","timestamp","token","user_id","order_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<ConfirmBuy> request = new JsonRequester<ConfirmBuy>();
        // Reuses ConfirmBuy as the result type, so callers of both methods handle the same
        // response shape.
        request.request(context,"https://api.housefund.example/order/confirm_no_buy",params,ConfirmBuy.class,listener);
    }


}

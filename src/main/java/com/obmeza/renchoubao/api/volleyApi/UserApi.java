/*
 * Calls the user account endpoints: login, registration, verification codes, logout, assets,
 * orders, real-name and bank-card binding, withdrawal, profile, password reset and score. Every
 * method builds the common version, os and timestamp map and adds its own entries. It stores a
 * SignUtil signature over the listed keys under sign. It then sends the map through a new
 * JsonRequester typed to the response model, which reports to the listener. Only the Context is
 * shared, so the methods keep no other state and can be called in any order.
 */
package com.obmeza.renchoubao.api.volleyApi;

import android.content.Context;

import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.volley.JsonRequester;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.api.model.AuthRealName;
import com.obmeza.renchoubao.api.model.BaseResponse;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.api.model.Cash;
import com.obmeza.renchoubao.api.model.GetCash;
import com.obmeza.renchoubao.api.model.ProjectList;
import com.obmeza.renchoubao.api.model.RedPacketCount;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 用户接口
 */

public class UserApi<T> {


    /**
     * Handed unchanged to each JsonRequester.request call.
     */
    Context context;

    public UserApi(Context context){
        this.context = context;
    }

    /**
     * 登录接口
     * @param mobile
     * @param password
     * @param listener
     */
    public void login(String mobile,String password,
                      ApiListener<User> listener){
        // 拼接参数
        String[] keys = {"version","os","timestamp","mobile","password"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // The signature is computed after mobile and password are added, so both are present when
        // sign reads the map.
        params.put("sign",SignUtil.sign(keys,params));
        // A new requester per call, typed so the listener gets a User.
        JsonRequester<User> request = new JsonRequester<User>();
        request.request(context,"https://api.housefund.example/user/login",params,User.class,listener);
    }

    /**
     * 注册接口
     * @param mobile 手机号
     * @param password 密码
     * @param verifyCode 验证码
     */
    public void register(String mobile,String password,String verifyCode,String inviteCode,
                         ApiListener<User> listener){
        /* 拼接参数; */
        String[] keys = {"version", "os", "timestamp", "mobile","password","verify_code","invite_code"};
        HashMap<String, String> params = CommonParams.buildCommonParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        // invite_code is always put and listed among the signed keys, whatever value the caller
        // passes.
        params.put("invite_code", inviteCode);
        params.put("sign",SignUtil.sign(keys, params));
        // Uses the same User model as login.
        JsonRequester<User> request = new JsonRequester<User>();
        request.request(context,"https://api.housefund.example/user/register",params,User.class,listener);
    }

    /**
     * 获取验证码接口
     * @param mobile
     * @param type
     * @param listener
     */
    public void getAuthCode(String mobile, String type, final ApiListener<AuthCode> listener){
        String[] keys = {"version","os","timestamp","mobile","type"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile",mobile);
        // type is sent as the caller's string, with no check here.
        params.put("type",type);
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<AuthCode> request = new JsonRequester<AuthCode>();
        // Parsed into AuthCode and reported to the listener passed in.
        request.request(context, "https://api.housefund.example/user/get_authcode", params, AuthCode.class, listener);
    }

    /**
     * 退出接口
     * @param token
     * @param uid
     * @param listener
     */
    public void logout(String token,String uid,
                       ApiListener<BaseResponse> listener){
        // This endpoint takes the user id under uid, not under the user_id key the other methods
        // use.
        String[] keys = {"version","os","timestamp","token","uid"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("uid",uid);
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<BaseResponse> request = new JsonRequester<BaseResponse>();
        // Parsed into the plain BaseResponse, with no data model.
        request.request(context, "https://api.housefund.example/user/logout", params, BaseResponse.class, listener);
    }

    /**
     * 获取我的资产
     * @param token
     * @param listener
     */
    public void getMyCapital(String token,String userId,ApiListener<Cash> listener){
        // Token and user_id join the common keys, the same set that getProfile and getMyScore
        // sign.
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<Cash> request = new JsonRequester<Cash>();
        request.request(context,"https://api.housefund.example/user/my_capital",params,Cash.class,listener);
    }

    /*
    * 获取我的项目
    * */
    public void getMyDeals(String token,String userId,int pageNo,int pageSize,
                           ApiListener<ProjectList> listener){
        // Same seven keys as TradeApi.loadTransactions, in the same order.
        String[] keys = {"version","os","timestamp","token","user_id","page_no","page_size"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        // Page numbers become strings by concatenation, so pageSize 20 gives "20".
        params.put("page_no",pageNo+"");
        params.put("page_size",pageSize+"");
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<ProjectList> request = new JsonRequester<ProjectList>();
        // Parsed into ProjectList, whose items carry order fields and a StatusInfo.
        request.request(context,"https://api.housefund.example/user/my_deals",params,ProjectList.class,listener);
    }

    /*
     * 认证实名
     * */
    public void authRealName(String token,String userId,String idno,String realName,
                             ApiListener<AuthRealName> listener){
        // Identity keys first, then idno and real_name as they are put below.
        String[] keys = {"version","os","timestamp","token","user_id","idno","real_name"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        // idno and real_name are sent as given, with no format check here.
        params.put("idno",idno);
        params.put("real_name",realName);
        // Signed once idno and real_name are in the map.
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<AuthRealName> request = new JsonRequester<AuthRealName>();
        request.request(context,"https://api.housefund.example/user/auth_real_name",params,AuthRealName.class,listener);
    }

    /*
     * 绑定银行卡
     * */
    public void bindBank(String token,String userId,String bank,String bankNo,String bankBranch,String bankCity,
                         ApiListener<BindCard> listener){
        // The four bank fields follow token and user_id in the signed key list, nine keys in all.
        String[] keys = {"version","os","timestamp","token","user_id","bank","bank_no","bank_branch","bank_city"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("bank",bank);
        // bank_no is sent as the caller's string, with no format check here.
        params.put("bank_no",bankNo);
        params.put("bank_branch",bankBranch);
        params.put("bank_city",bankCity);
        // Signed only after all four bank entries are present.
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<BindCard> request = new JsonRequester<BindCard>();
        request.request(context,"https://api.housefund.example/user/bind_bank",params,BindCard.class,listener);
    }

    /**
     * 提现
     * @param token
     * @param userId
     * @param money
     * @param listener
     */
    public void withdraw(String token,String userId,String money,ApiListener<GetCash> listener){
        String[] keys = {"version","os","timestamp","token","user_id","money"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        // The amount goes in as the caller's string, as it does in TradeApi.recharge.
        params.put("money",money);
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<GetCash> request = new JsonRequester<GetCash>();
        // Parsed into GetCash rather than Cash, which getMyCapital uses.
        request.request(context,"https://api.housefund.example/user/withdraw",params,GetCash.class,listener);
    }

    /**
     * 获取用户信息
     * @param token
     * @param listener
     */
    public void getProfile(String token,String userId,ApiListener<UserAllInfo> listener){
        // Same signed keys as getMyCapital; only the endpoint and the result model differ.
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("sign", SignUtil.sign(keys, params));
        JsonRequester<UserAllInfo> request = new JsonRequester<UserAllInfo>();
        request.request(context,"https://api.housefund.example/user/profile",params,UserAllInfo.class,listener);
    }

    /**
     * 重设密码
     * @param mobile
     * @param verifyCode
     * @param password
     * @param listener
     */
    public void resetPassword(String mobile,String verifyCode,String password,ApiListener<BaseResponse> listener){
        // Here verify_code comes before password, the reverse of the key order in register; the
        // array goes to SignUtil.sign as written.
        String[] keys = {"version","os","timestamp","mobile","verify_code","password"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile",mobile);
        params.put("verify_code",verifyCode);
        params.put("password",password);
        // No token or user id is sent; only mobile, verify_code and password join the common
        // entries.
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<BaseResponse> request = new JsonRequester<BaseResponse>();
        request.request(context,"https://api.housefund.example/user/reset_password",params,BaseResponse.class,listener);
    }

    /**
     * 我的积分
     * @param token
     * @param userId
     * @param listener
     */
    public void getMyScore(String token,String userId,ApiListener<RedPacketCount> listener){
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token",token);
        params.put("user_id",userId);
        params.put("sign",SignUtil.sign(keys,params));
        JsonRequester<RedPacketCount> request = new JsonRequester<RedPacketCount>();
        // The score result is parsed into the RedPacketCount model.
        request.request(context,"https://api.housefund.example/user/get_my_score",params,RedPacketCount.class,listener);
    }


}

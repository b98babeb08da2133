/*
 * Client calls for the user endpoints. Each method starts from CommonParams.buildCommonParams and
 * puts its own fields. It then signs the keys named in its keys array with SignUtil and adds the
 * result as "sign". Finally it posts through ApiClient with the response class the callback
 * expects, and the callback gets the parsed reply; nothing is returned.
 */
package com.obmeza.renchoubao.api;

import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ApiClient;
import com.obmeza.renchoubao.api.common.CommonParams;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.api.model.AuthRealName;
import com.obmeza.renchoubao.api.model.BaseResponse;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.api.model.GetCash;
import com.obmeza.renchoubao.api.model.RedPacketCount;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.util.SignUtil;

import java.util.HashMap;

/**
 * 用户接口
 */
public class AccountApi {

    /**
     * 登录
     */
    public void login(String mobile,String password,ApiCallback<User> callback){
        // keys fixes which fields are signed and in what order. version, os and timestamp are
        // named here, but this method does not put them.
        String[] keys = {"version","os","timestamp","mobile","password"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // The signature is computed after every field is put and before "sign" itself is added, so
        // it never covers its own value.
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/login", params, User.class, callback);
    }

    /**
     * 注册
     */
    public void register(String mobile,String password,String verifyCode,String inviteCode,ApiCallback<User> callback){
        // invite_code is among the signed keys even when the invite code is empty.
        String[] keys = {"version","os","timestamp","mobile","password","verify_code","invite_code"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile", mobile);
        // The password is sent as received; RegisterActivity and SetNewPwdActivity pass one that
        // is already encoded.
        params.put("password", password);
        params.put("verify_code", verifyCode);
        params.put("invite_code", inviteCode);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/register", params, User.class, callback);
    }

    /**
     * 获取验证码
     */
    public void sendAuthCode(String mobile,String type,ApiCallback<AuthCode> callback){
        String[] keys = {"version","os","timestamp","mobile","type"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile", mobile);
        // RegisterActivity passes "register" as the type.
        params.put("type", type);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/get_authcode", params, AuthCode.class, callback);
    }

    /**
     * 重设密码
     */
    public void resetPassword(String mobile,String verifyCode,String password,ApiCallback<BaseResponse> callback){
        // The arguments come in the order mobile, code, password, and the signed keys follow that
        // same order.
        String[] keys = {"version","os","timestamp","mobile","verify_code","password"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        params.put("password", password);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/reset_password", params, BaseResponse.class, callback);
    }

    /**
     * 提现
     */
    public void withdraw(String token,String userId,String money,ApiCallback<GetCash> callback){
        // The amount arrives as a string, so its formatting is up to the caller.
        String[] keys = {"version","os","timestamp","token","user_id","money"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("money", money);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/withdraw", params, GetCash.class, callback);
    }

    /**
     * 绑定银行卡
     */
    public void bindCard(String token,String userId,String bank,String bankNo,String branch,String city,ApiCallback<BindCard> callback){
        // The branch and city arguments are sent as bank_branch and bank_city.
        String[] keys = {"version","os","timestamp","token","user_id","bank","bank_no","bank_branch","bank_city"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("bank", bank);
        params.put("bank_no", bankNo);
        params.put("bank_branch", branch);
        params.put("bank_city", city);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/bind_bank", params, BindCard.class, callback);
    }

    /**
     * 实名认证
     */
    public void authRealName(String token,String userId,String idno,String realName,ApiCallback<AuthRealName> callback){
        // idno is put before real_name, matching both the signed key order and the argument order.
        String[] keys = {"version","os","timestamp","token","user_id","idno","real_name"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("idno", idno);
        params.put("real_name", realName);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/auth_real_name", params, AuthRealName.class, callback);
    }

    /**
     * 我的积分
     */
    public void getRedPacketCount(String token,String userId,ApiCallback<RedPacketCount> callback){
        // This sends the same token and user_id fields as getUserAllInfo; only the endpoint and
        // the reply class differ.
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/get_my_score", params, RedPacketCount.class, callback);
    }

    /**
     * 获取用户信息
     */
    public void getUserAllInfo(String token,String userId,ApiCallback<UserAllInfo> callback){
        String[] keys = {"version","os","timestamp","token","user_id"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/profile", params, UserAllInfo.class, callback);
    }

    /**
     * 退出
     */
    public void logout(String token,String uid,ApiCallback<BaseResponse> callback){
        // This call names the user field uid, unlike the user_id used by the other signed
        // requests, and its key list matches that name.
        String[] keys = {"version","os","timestamp","token","uid"};
        HashMap<String,String> params = CommonParams.buildCommonParams();
        params.put("token", token);
        params.put("uid", uid);
        params.put("sign", SignUtil.sign(keys, params));
        ApiClient.post("https://api.housefund.example/user/logout", params, BaseResponse.class, callback);
    }

}

/*
 * Screens a parsed reply: a null reply or a token-error message is handled here and reported as
 * true.
 */
package com.obmeza.renchoubao.api.common;

import android.app.Activity;

import com.obmeza.renchoubao.api.model.BaseResponse;
import com.obmeza.renchoubao.util.MessageUtil;

/**
 * 返回结果检查
 */
public class ResponseChecker {

    /**
     * @return true 已处理，调用方不再继续
     */
    public static boolean handleError(BaseResponse r, Activity a){
        if(r == null){
            a.runOnUiThread(new NoDataHandler(a));
            return true;
        }
        // 令牌失效：提示后由MessageUtil转到登录页
        String msg = ("" + r.msg).trim();
        if("令牌错误".equals(msg) || "token无效".equals(msg)){
            MessageUtil.showMessage(a, r.msg);
            return true;
        }
        return false;
    }

}

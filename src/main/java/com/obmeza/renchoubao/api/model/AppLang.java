/*
 * Reply model for the app text request: code and msg from BaseResponse plus data with withdraw,
 * benefit, hotline, login and share texts.
 */
package com.obmeza.renchoubao.api.model;

public class AppLang extends BaseResponse {

    public AppLangData data;

    public class AppLangData{
        public String withdraw_info;
        public String withdraw_duration;
        public String new_user_benefit;
        public String assets_no_item_benefit;
        public String hotline;
        public String recharge_page_tip;
        public String login_msg;
        public String weixin_share;
    }

}

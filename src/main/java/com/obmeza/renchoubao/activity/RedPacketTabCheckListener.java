/*
 * Switches the web view between the received and sent red-packet lists when a tab is checked. Both
 * URLs carry the token and user_id read from preferences as query parameters, and the chosen URL
 * is kept in activity.url so a reload returns to the same tab.
 */
package com.obmeza.renchoubao.activity;

import android.widget.RadioGroup;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.PrefsUtil;

class RedPacketTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final WebViewActivity activity;

    RedPacketTabCheckListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String token = PrefsUtil.getString(activity, "token");
        String user_id = PrefsUtil.getString(activity, "user_id");
        switch (checkedId) {
            case R.id.rb_my_receive_red_packet:
                activity.url = "https://m.crowdfund.example/hongbao_get_list?token="
                        + token + "&user_id=" + user_id;
                break;
            case R.id.rb_my_send_red_packet:
                activity.url = "https://m.crowdfund.example/hongbao_send_list?token="
                        + token + "&user_id=" + user_id;
                break;
        }

        // Any other checked id leaves url unchanged, so the previous page is loaded again.
        activity.webView.loadUrl(activity.url);
    }

}

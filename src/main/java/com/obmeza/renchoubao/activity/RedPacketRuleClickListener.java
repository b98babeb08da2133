/*
 * Opens a new WebViewActivity on top of the current one, passing a fixed rules page under the url
 * extra and its title under title, with a right slide in.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.view.View;

import com.obmeza.renchoubao.util.ActivityAnim;

class RedPacketRuleClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    RedPacketRuleClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "http://m.crowdfund.example/hongbao_rule");
        intent.putExtra("title", "红包规则");
        activity.startActivity(intent);
        ActivityAnim.slideInFromRight(activity);

    }

}

/*
 * Click handler on a guide page item that opens MainTabActivity from the item's owning activity,
 * plays the slide-in-left and slide-out-right animations and finishes the guide screen.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.view.View;

import com.renchoubao.mobile2.R;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity.GuideItemView guide;

    //构造方法
    GuideClickListener(GuideActivity.GuideItemView itemView) {
        guide = itemView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(guide.activity, MainTabActivity.class);
        guide.activity.startActivity(intent);
        guide.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        guide.activity.finish();
    }
}

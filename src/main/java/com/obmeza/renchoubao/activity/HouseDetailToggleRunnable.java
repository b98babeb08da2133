/*
 * Switches the house detail screen between its empty state and its content state when run.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

class HouseDetailToggleRunnable implements Runnable {
    final HouseDetailActivity activity;
    final boolean visible;

    HouseDetailToggleRunnable(HouseDetailActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    // 根据 visible 是否为true, 来选择隐藏或者显示控件
    @Override
    public void run() {
        // true shows the empty tips and hides the scroll content and buy bar; false reverses all
        // three views.
        if (visible == true) {
            activity.scrollContainer.setVisibility(View.GONE);
            activity.confirmBuyLayout.setVisibility(View.GONE);
            activity.nullTipsLayout.setVisibility(View.VISIBLE);
        } else {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.confirmBuyLayout.setVisibility(View.VISIBLE);
            activity.nullTipsLayout.setVisibility(View.GONE);
        }
    }
}

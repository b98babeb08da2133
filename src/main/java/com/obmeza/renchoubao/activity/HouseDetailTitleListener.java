/*
 * Title-bar back handler for the house detail screen: it finishes HouseDetailActivity first and
 * then applies the left-slide exit animation through ActivityAnim.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

//房屋详情界面：导航栏监听器对象
class HouseDetailTitleListener implements TitleView.TitleBackListener {
    /**
     * 外部类对象
     */
    final HouseDetailActivity activity;

    /**
     * HouseDetailTitleListener 构造函数
     *
     * @param houseDetailActivity 房屋详情页面对象
     */
    HouseDetailTitleListener(HouseDetailActivity houseDetailActivity) {
        activity = houseDetailActivity;
    }

    // 导航栏返回功能
    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}

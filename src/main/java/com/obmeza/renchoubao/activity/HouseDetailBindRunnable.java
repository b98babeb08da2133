/*
 * Fills HouseDetailActivity's views from one HouseDetailData record when run. It shows the content
 * and buy bar and stores lock_days on the activity. It writes the text fields and sets the buy
 * button from deal_status. It shows counts for the four photo lists and loads the first design
 * image through showFirstEffectImage. Finally it passes house_detail to highlightSummary and
 * scrolls back to the top.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;
import android.widget.ScrollView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.model.HouseDetail;
import com.obmeza.renchoubao.util.MoneyFormatUtil;

import java.util.ArrayList;

class HouseDetailBindRunnable implements Runnable {
    final HouseDetailActivity activity;
    final HouseDetail.HouseDetailData data;

    HouseDetailBindRunnable(HouseDetailActivity detailActivity, HouseDetail.HouseDetailData detailData) {
        activity = detailActivity;
        data = detailData;
    }

    @Override
    public void run() {
        // Shows the same two containers that HouseDetailToggleRunnable hides for the empty state.
        activity.confirmBuyLayout.setVisibility(View.VISIBLE);
        activity.scrollContainer.setVisibility(View.VISIBLE);
        // lock_days is kept on the activity rather than shown here.
        activity.lockDays = data.lock_days;
        activity.cityText.setText(data.area);
        activity.projectInfoText.setText(data.title);
        activity.houseTitleText.setText(data.house_title);
        activity.subTitleText.setText("（" + data.sub_title + "）");
        activity.businessAreaText.setText(data.business_area);
        // 非整数，需要去除小数位
        String housePrice = "";
        // Worked example: "1250000.00" becomes "1250000", and "1250000" stays as it is. A null
        // price lands in the catch and leaves the text empty.
        try {
            // 房子总价
            housePrice = data.house_price.split("\\.")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.housePriceText.setText(housePrice);

        //状态是0, 则可认购  状态是1，则已结束
        if ("0".equals(data.deal_status.trim())) {
            // deal_status "0" gives an enabled green buy button, "1" a disabled grey ended label,
            // and any other value a disabled blue coming-soon label; the status is trimmed first.
            activity.confirmBuyButton.setText("立即认购");
            activity.confirmBuyButton.setTextColor(activity.getResources().getColor(R.color.common_green_color));
            activity.confirmBuyButton.setEnabled(true);
        } else if ("1".equals(data.deal_status.trim())) {
            activity.confirmBuyButton.setText("已结束");
            activity.confirmBuyButton.setTextColor(activity.getResources().getColor(R.color.common_gray_color));
            activity.confirmBuyButton.setEnabled(false);
        } else {
            activity.confirmBuyButton.setText("即将推出");
            activity.confirmBuyButton.setTextColor(activity.getResources().getColor(R.color.common_blue_color));
            activity.confirmBuyButton.setEnabled(false);
        }
        activity.houseTypeText.setText("户型：" + data.house_type);
        activity.profitContentText.setText("投资收益：" + data.profit);
        activity.discountContentText.setText("认筹折扣：" + data.discount);
        activity.allowanceContentText.setText("认筹福利：" + data.subsidy);
        // least_money goes through MoneyFormatUtil.format before the yuan sign is prefixed.
        String leastMoney = MoneyFormatUtil.format(data.least_money);
        activity.confirmBuyMoneyText.setText("￥" + leastMoney);

        //显示各类图片的数量
        ArrayList<String> designImageList = data.photo.design; // 效果图
        // data.photo is read for all four lists, so it must be non-null; any list may be null or
        // empty and then shows a count of 0.
        ArrayList<String> houseTypeImageList = data.photo.house_type; // 户型图
        ArrayList<String> realImageList = data.photo.real; // 实景图
        ArrayList<String> planningImageList = data.photo.planning; // 规划图

        // 效果图
        if ((designImageList != null) && (designImageList.size() > 0)) {
            // Only design images get a preview: the first URL goes to showFirstEffectImage, while
            // the other three types show counts only.
            activity.effectPicButton.setText("效果图(" + designImageList.size() + ")");
            String firstUrl = designImageList.get(0);
            activity.showFirstEffectImage(firstUrl);
        } else {
            activity.effectPicButton.setText("效果图(0)");
        }
        // 户型图
        if ((houseTypeImageList != null) && (houseTypeImageList.size() > 0)) {
            activity.houseTypePicButton.setText("户型图(" + houseTypeImageList.size() + ")");
        } else {
            activity.houseTypePicButton.setText("户型图(0)");
        }

        // 实景图
        if ((realImageList != null) && (realImageList.size() > 0)) {
            activity.scenePicButton.setText("实景图(" + realImageList.size() + ")");
        } else {
            activity.scenePicButton.setText("实景图(0)");
        }
        // 规划图
        if ((planningImageList != null) && (planningImageList.size() > 0)) {
            activity.planningPicButton.setText("规划图(" + planningImageList.size() + ")");
        } else {
            activity.planningPicButton.setText("规划图(0)");
        }

        // The summary is bound last, then fullScroll(FOCUS_UP) shows the new content from the top.
        activity.highlightSummary(activity.houseSummaryWidget, data.house_detail);
        //滚动到顶部
        activity.scrollContainer.fullScroll(ScrollView.FOCUS_UP);
    }
}

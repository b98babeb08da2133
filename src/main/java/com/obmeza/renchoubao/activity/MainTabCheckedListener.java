/*
 * Keeps the main pager in step with the bottom radio tabs by mapping the checked button to a page
 * index.
 */
package com.obmeza.renchoubao.activity;

import android.widget.RadioGroup;

import com.renchoubao.mobile2.R;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainTabActivity activity;

    MainTabCheckedListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id not in the switch leaves page 0; for example, navi_money gives page 2 and navi_my
        // gives page 3.
        int pageIndex = 0;
        switch (checkedId) {
            case R.id.navi_house:
                pageIndex = 1;
                break;
            case R.id.navi_money:
                pageIndex = 2;
                break;
            case R.id.navi_my:
                pageIndex = 3;
                break;
        }
        if (activity.naviViewPager.getCurrentItem() != pageIndex) {
            activity.naviViewPager.setCurrentItem(pageIndex);
        }
    }
}

/*
 * Passes each page selection from the fragment pager to activity.selectTab, logging the index, so
 * the tabs follow swipes.
 */
package com.obmeza.renchoubao.activity;

import android.util.Log;

import com.obmeza.renchoubao.adapter.FragmentViewPagerAdapter;

class MainTabPageListener extends FragmentViewPagerAdapter.PageChangeCallback {
    final MainTabActivity activity;

    MainTabPageListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected2(int i) {
        Log.d("onExtraPageSelected", "i: " + i);
        activity.selectTab(i);
    }

}

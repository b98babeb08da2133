package com.obmeza.renchoubao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.fragment.AccountFragment;
import com.obmeza.renchoubao.fragment.HomeFragment;
import com.obmeza.renchoubao.fragment.HouseFragment;
import com.obmeza.renchoubao.fragment.MyMoneyFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Opens the main tabs for one test and destroys them after it. The tab fragments are process-wide
 * singletons, so a main screen an earlier test left open would still hold them.
 */
final class MainTabs {

    ActivityController<MainTabActivity> controller;

    /** Opens the main tabs, on the tab the extra picks when it is not null. */
    MainTabActivity open(Context app, Integer tab) {
        release();
        Intent intent = new Intent(app, MainTabActivity.class);
        if (tab != null) {
            intent.putExtra("main_tab", tab.intValue());
        }
        controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    void close() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Takes the tab fragments from a main screen left open elsewhere, as its destroy would. */
    private static void release() {
        Fragment[] tabs = {HomeFragment.getInstance(), HouseFragment.getInstance(), MyMoneyFragment.getInstance(),
                AccountFragment.getInstance()};
        for (Fragment tab : tabs) {
            if (tab.isAdded()) {
                FragmentManager manager = tab.getFragmentManager();
                manager.beginTransaction().remove(tab).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }
    }
}

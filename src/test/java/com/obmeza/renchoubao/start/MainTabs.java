package com.obmeza.renchoubao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.MainTabActivity;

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
        AppTestBase.releaseMainTabs();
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
}

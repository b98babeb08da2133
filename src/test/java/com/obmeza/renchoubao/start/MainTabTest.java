/*
 * Checks MainTabActivity from its own start. It covers which tab shows first and how tabs change
 * by tap, swipe and the "main_tab" extra, and the exit on a second back press. It also covers the
 * forced update when the server's minimum version is above the app's, and the app texts saved to
 * prefs. The forced-update test needs a set order: the first start must end before the second, and
 * the download binder must be installed before the dialog's button is tapped.
 */
package com.obmeza.renchoubao.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.application.RenChouBaoApplication;
import com.obmeza.renchoubao.application.ServiceCallback;
import com.obmeza.renchoubao.download.AppService;
import com.obmeza.renchoubao.download.IDownloadService;
import com.obmeza.renchoubao.util.AppServiceHolder;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.ApiStubServer;

/** The main tabs, the version check, the app texts and the home tab, all from MainTabActivity's own start. */
public class MainTabTest extends AppTestBase {

    /**
     * A tab counts as current when its label view is selected.
     */
    private static boolean selected(MainTabActivity main, int tabText) {
        return main.findViewById(tabText).isSelected();
    }

    @Test
    public void homeTabShowsFirst() {
        // Without a "main_tab" extra the pager starts on tab 0.
        MainTabActivity main = start(MainTabActivity.class, new Intent(app, MainTabActivity.class));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.navi_view_pager)).getCurrentItem());
        assertTrue(selected(main, R.id.navi_home));
        assertTrue(screenText(main), screenText(main).contains("众筹买房，轻松安家"));
    }

    @Test
    public void tapSwipeAndExtraSwitchTabsAndDoubleBackMovesToBackground() throws Exception {
        // launch keeps the controller so that a new intent can be delivered to the same instance
        // later.
        ActivityController<MainTabActivity> screen = launch(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("main_tab", 2));
        MainTabActivity main = screen.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.navi_view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(selected(main, R.id.navi_money));

        click(main.findViewById(R.id.ll_house_widget));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(selected(main, R.id.navi_house));
        assertFalse(selected(main, R.id.navi_money));

        // A swipe to the left moves from tab 1 to tab 2, and the labels follow the pager.
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(selected(main, R.id.navi_money));
        assertFalse(selected(main, R.id.navi_house));

        // screens that later start the main tabs with an extra bring this one instance forward
        ActivityInfo info = main.getPackageManager().getActivityInfo(main.getComponentName(), 0);
        // Because the activity is singleTask, a later start reaches this instance through
        // onNewIntent, where the "main_tab" extra moves the pager to tab 3.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        screen.newIntent(new Intent(app, MainTabActivity.class).putExtra("main_tab", 3));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(selected(main, R.id.navi_my));

        // The first back press only warns and the second moves the task to the back, while the
        // activity stays alive.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", lastToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void serverMinVersionAboveTheAppsOpensForcedUpdateWhoseOkStartsTheDownload() {
        // A minimum version of 1.0.0 asks for no update, so once the check has logged its result
        // no dialog may appear.
        ApiStubServer.setVersion("1.0.0", "1.1.0");
        start(MainTabActivity.class, new Intent(app, MainTabActivity.class));
        waitFor("version check", () -> !ShadowLog.getLogsForTag("VersionInt").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        finishTest();

        // Raising the minimum to 1.0.1 makes the update forced: the dialog shows and cannot be
        // cancelled.
        ApiStubServer.setVersion("1.0.1", "1.2.0");
        start(MainTabActivity.class, new Intent(app, MainTabActivity.class));
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("发现新版本1.2.0", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("发现新版本1.2.0，请更新后使用",
                ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());

        // the host hands the app's ServiceConnection the download service's binder (Robolectric binds null)
        String[] asked = new String[1];
        // The binder records the URL it is asked to download, in place of a real download.
        IDownloadService.Stub downloads = new IDownloadService.Stub() {
            @Override
            public void startDownload(String url, String name, String description, String id) {
                asked[0] = url;
            }
        };
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppService.class), downloads);
        // init is called again so the app binds once more and this time receives the binder
        // registered just above; idling the looper delivers the connection.
        AppServiceHolder.init((Application) app, new ServiceCallback((RenChouBaoApplication) app));
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog.findViewById(R.id.bt_update));
        assertEquals("http://down.sampleapp.example/app/renchoubao.apk", asked[0]);
    }

    @Test
    public void appTextsLandInPrefsWithTheUsersCode() {
        String rcode = logIn("13800001111", "secret1").data.rcode;
        MainTabActivity main = mainTabs(0);
        // The app texts come from a reply after the start, so the test waits for the last of them.
        waitFor("app texts", () -> PrefsUtil.getString(main, "weixin_share") != null);
        assertEquals("400-800-1234", PrefsUtil.getString(main, "hotline"));
        assertEquals("提现申请提交后1-3个工作日到账，单笔最低10元", PrefsUtil.getString(main, "withdraw_info"));
        assertEquals("充值金额将存入您的账户余额，可随时提现", PrefsUtil.getString(main, "recharge_page_tip"));
        // The share template already has the logged-in user's rcode filled in.
        assertEquals("我在示例应用认筹新房，注册时填写我的邀请码" + rcode + "，可享300元认筹补贴",
                PrefsUtil.getString(main, "weixin_share"));
    }

    /**
     * Drags from 90% to 10% of the width in eight steps 10 ms apart, each 10% of the width, then
     * lifts at 100 ms. With w = 480 that runs from 432 to 48. The pager's own checks decide the
     * page change. The 500 ms idle lets the settling animation finish.
     */
    private static void swipeLeft(ViewPager pager) {
        int w = pager.getWidth();
        assertTrue("pager laid out: " + w, w > 0);
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

/*
 * Tests the unlock screen that asks for the pattern when the main tabs come back to the
 * foreground. resumeMainTabs launches the main tabs, presses back twice, runs a full background
 * and foreground lifecycle, and returns the intent the main screen asked to start, or null. The
 * tests check that the unlock screen appears only when the lock is on and a session exists, and
 * that the right pattern returns to the main tabs. They also check that the fifth wrong pattern
 * ends the session, empties the stored values and leads to login.
 */
package com.obmeza.renchoubao.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.obmeza.renchoubao.activity.GestureLoginActivity;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** With the lock on and a session, coming back to the main tabs asks for the pattern. */
public class UnlockGestureTest extends GestureTestBase {

    /** Opens the main tabs, sends the app to the background with a double back and brings it back. */
    private Intent resumeMainTabs() {
        ActivityController<MainTabActivity> main = launch(MainTabActivity.class, new Intent(app, MainTabActivity.class));
        // Drops the intents queued at launch, so the returned intent comes from the resume.
        shadowOf(main.get()).clearNextStartedActivities();
        // The same key event is sent twice; two back presses are how the test sends the app to the
        // background.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.get().dispatchKeyEvent(back);
        main.get().dispatchKeyEvent(back);
        // The unlock screen, if there is one, is requested during this stop and restart cycle.
        main.pause().stop().restart().start().resume();
        // Returns null when the main screen started nothing.
        return nextStarted(main.get());
    }

    @Test
    public void resumeAsksForPatternAndRightOneReturnsToMainTabs() {
        logInWithLock("1235");
        Intent unlock = resumeMainTabs();
        assertEquals(GestureLoginActivity.class.getName(), unlock.getComponent().getClassName());

        GestureLoginActivity lock = start(GestureLoginActivity.class, unlock);
        // The unlock screen shows the mobile number with its middle four digits masked.
        assertTrue(screenText(lock).contains("138****5678"));
        draw(lock, "1235");
        assertEquals(MainTabActivity.class.getName(), nextStarted(lock).getComponent().getClassName());
    }

    @Test
    public void noUnlockScreenWithLockOffOrWithoutSession() {
        logIn(MOBILE, PASSWORD);
        // A pattern is stored but open_gesture is not set, so the lock is off and no unlock screen
        // appears.
        PrefsUtil.putString(app, "gesture_pwd", "1235");
        assertNull(resumeMainTabs());
        PrefsUtil.putBoolean(app, "open_gesture", true);
        // An empty user_id counts as no session even with the lock on.
        PrefsUtil.putString(app, "user_id", "");
        assertNull(resumeMainTabs());
    }

    @Test
    public void fiveWrongPatternsEndSessionAndGoToLogin() {
        logInWithLock("1235");
        GestureLoginActivity lock = start(GestureLoginActivity.class, new Intent(app, GestureLoginActivity.class));
        // A short pattern only shows the minimum tip; the first wrong pattern after it still
        // reports four tries, so the short one did not use up a try.
        draw(lock, "123");
        assertTrue(text(lock, R.id.tv_set_gesture).contains("最少链接4个点"));
        // i is the number of tries left after each wrong pattern: 4, 3, 2, 1.
        for (int i = 4; i >= 1; i--) {
            draw(lock, "1478");
            assertEquals("密码输入错误，还可以尝试" + i + "次", text(lock, R.id.tv_set_gesture));
        }
        assertTrue(lockOn());
        // The fifth wrong pattern brings up the failure dialog instead of a count.
        draw(lock, "1478");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("手势密码登录失败，请用其他方式登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog ends the session and leads to login.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(LoginActivity.class.getName(), nextStarted(lock).getComponent().getClassName());
        assertTrue(lock.isFinishing());
        // The session values and the pattern are left as empty strings, and the lock flag reads
        // false.
        assertEquals("", pref("user_id"));
        assertEquals("", pref("token"));
        assertEquals("", pref("gesture_pwd"));
        assertFalse(lockOn());
    }
}

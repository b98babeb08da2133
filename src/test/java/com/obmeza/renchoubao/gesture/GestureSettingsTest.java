/*
 * Drives the gesture settings screen through its three flows: switching the lock off, switching it
 * on, and changing the pattern. Each test logs in, with or without a stored pattern, opens the
 * screen through openSettings and clicks a control. It then checks which activity the screen asked
 * to start and starts that activity itself from the captured intent, because nothing launches it
 * on its own. Results are read back from preferences through lockOn and pref. The settings screen
 * is paused and resumed before its views are checked, so that it reflects the changed state.
 */
package com.obmeza.renchoubao.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obmeza.renchoubao.activity.ChangeGesturePwdActivity;
import com.obmeza.renchoubao.activity.CloseGesturePwdActivity;
import com.obmeza.renchoubao.activity.GesturePwdConfirmActivity;
import com.obmeza.renchoubao.activity.LoginCheckActivity;
import com.obmeza.renchoubao.view.switchbutton.SwitchButton;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The gesture settings screen switches the lock off, on, and changes the pattern. */
public class GestureSettingsTest extends GestureTestBase {

    /**
     * Kept as a field so a test can pause and resume the settings screen after a child screen has
     * changed the lock state.
     */
    private ActivityController<CloseGesturePwdActivity> settings;

    private CloseGesturePwdActivity openSettings() {
        settings = launch(CloseGesturePwdActivity.class, new Intent(app, CloseGesturePwdActivity.class));
        // Drops intents queued during launch, so the next nextStarted call returns only the one
        // caused by the test's click.
        shadowOf(settings.get()).clearNextStartedActivities();
        return settings.get();
    }

    /**
     * Fails unless the intent targets the given class, and returns the intent so the check can sit
     * inside a start(...) call.
     */
    private static Intent expect(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private SwitchButton toggle(CloseGesturePwdActivity screen) {
        return (SwitchButton) screen.findViewById(R.id.sw_gesture);
    }

    @Test
    public void switchingOffAsksForCurrentPatternFirst() {
        logInWithLock("1235");
        CloseGesturePwdActivity screen = openSettings();
        assertTrue(toggle(screen).isChecked());
        assertTrue(screen.findViewById(R.id.rl_change_gesture_pwd).isShown());

        click(toggle(screen));
        GesturePwdConfirmActivity confirm = start(GesturePwdConfirmActivity.class,
                expect(GesturePwdConfirmActivity.class, nextStarted(screen)));
        // A wrong pattern leaves four tries in the message, and the lock stays on.
        draw(confirm, "1478");
        assertEquals("密码输入错误，还可以尝试4次", text(confirm, R.id.tv_set_gesture));
        assertTrue(lockOn());
        // The right pattern turns the lock off and closes the confirm screen.
        draw(confirm, "1235");
        assertFalse(lockOn());
        assertTrue(confirm.isFinishing());

        // Cycling pause and resume makes the settings screen show the preference the confirm
        // screen changed; without it the switch would still read checked.
        settings.pause().resume();
        assertFalse(toggle(screen).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_gesture_note).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_change_gesture_pwd).getVisibility());
    }

    @Test
    public void switchingOnGoesThroughLoginCheckAndNewPattern() {
        logIn(MOBILE, PASSWORD);
        CloseGesturePwdActivity screen = openSettings();
        assertFalse(toggle(screen).isChecked());

        click(toggle(screen));
        LoginCheckActivity check = start(LoginCheckActivity.class,
                expect(LoginCheckActivity.class, nextStarted(screen)));
        // The login check fills in the phone number of the logged-in user.
        assertEquals(MOBILE, text(check, R.id.et_phone));
        type(check, R.id.et_password, PASSWORD);
        click(check.findViewById(R.id.bt_login));
        // A one-element array lets the lambda hand the captured intent out, and waitFor polls
        // because the login check answers asynchronously.
        Intent[] next = new Intent[1];
        waitFor("gesture set-up", () -> (next[0] = nextStarted(check)) != null);

        ChangeGesturePwdActivity set = start(ChangeGesturePwdActivity.class,
                expect(ChangeGesturePwdActivity.class, next[0]));
        // The lock stays off until the new pattern has been drawn twice.
        assertFalse(lockOn());
        draw(set, "2589");
        draw(set, "2589");
        assertTrue(lockOn());
        assertEquals("2589", pref("gesture_pwd"));

        settings.pause().resume();
        assertTrue(toggle(screen).isChecked());
    }

    @Test
    public void changeRowConfirmsPatternThenSetsNewOne() {
        logInWithLock("1235");
        CloseGesturePwdActivity screen = openSettings();
        click(screen.findViewById(R.id.rl_change_gesture_pwd));
        GesturePwdConfirmActivity confirm = start(GesturePwdConfirmActivity.class,
                expect(GesturePwdConfirmActivity.class, nextStarted(screen)));
        draw(confirm, "1235");
        // Confirming from the change row keeps the lock on and leads on to setting a new pattern.
        assertTrue(lockOn());

        ChangeGesturePwdActivity set = start(ChangeGesturePwdActivity.class,
                expect(ChangeGesturePwdActivity.class, nextStarted(confirm)));
        draw(set, "7415");
        draw(set, "7415");
        assertEquals("7415", pref("gesture_pwd"));
        assertTrue(lockOn());
    }
}

/*
 * Shared helpers for the gesture tests: fixed login credentials, a setup that stores a pattern
 * with the lock flag set, and draw, which turns a digit string into touches on the 3x3 pad. The
 * lockOn helper reads the flag back. The preference keys gesture_pwd and open_gesture are the ones
 * the tests compare against.
 */
package com.obmeza.renchoubao.gesture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.gestureLock.widget.GestureLockManager;
import com.renchoubao.mobile2.R;

/** Draws patterns by touch on the gesture pad of a screen, and sets up a user whose lock is on. */
abstract class GestureTestBase extends AppTestBase {

    static final String MOBILE = "13812345678";
    static final String PASSWORD = "abc123";

    /** Logs in and stores the pattern with the lock on, as a finished gesture setup leaves it. */
    void logInWithLock(String pattern) {
        logIn(MOBILE, PASSWORD);
        PrefsUtil.putString(app, "gesture_pwd", pattern);
        PrefsUtil.putBoolean(app, "open_gesture", true);
    }

    /** Touches points 1..9 of the pad in gesture_container in the given order and lifts the finger. */
    static void draw(Activity activity, String pattern) {
        // The pad is the first child of gesture_container.
        GestureLockManager pad = (GestureLockManager) ((ViewGroup) activity
                .findViewById(R.id.gesture_container)).getChildAt(0);
        float w = pad.getWidth(), h = pad.getHeight();
        // The pad must already be laid out; at size zero every touch would land on its corner.
        assertTrue("pad laid out", w > 0 && h > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            // Digits '1' to '9' map to n = 0 to 8, giving column n%3 and row n/3, and each touch
            // goes to the centre of that cell. For example, '5' gives n=4 and x = 1.5*w/3, the
            // middle of the pad.
            int n = pattern.charAt(i) - '1';
            x = (n % 3 + 0.5f) * w / 3;
            y = (n / 3 + 0.5f) * h / 3;
            // The first point is a down and the rest are moves, all with the same time, so they
            // form one gesture.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the gesture.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs pending main-thread work, so messages, preferences and finishing are visible as
        // soon as draw returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean lockOn() {
        return PrefsUtil.getBoolean(app, "open_gesture");
    }

}

/*
 * Tests the pattern set-up screen reached after login: a pattern must be drawn twice in the same
 * way before it is stored and the lock turns on. open logs in and starts the screen directly. Each
 * draw is followed by checks on the tip text, the stored pattern and the lock flag.
 */
package com.obmeza.renchoubao.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obmeza.renchoubao.activity.ChangeGesturePwdActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;

/** After login the pattern is drawn twice, saved, and the lock turns on. */
public class SetGestureTest extends GestureTestBase {

    private ChangeGesturePwdActivity open() {
        logIn(MOBILE, PASSWORD);
        return start(ChangeGesturePwdActivity.class, new Intent(app, ChangeGesturePwdActivity.class));
    }

    @Test
    public void patternDrawnTwiceIsSavedAndTurnsLockOn() {
        ChangeGesturePwdActivity set = open();
        draw(set, "1235");
        // The first draw stores nothing; only a matching second draw saves the pattern.
        assertNull(pref("gesture_pwd"));
        draw(set, "1235");
        assertEquals("设置成功", lastToast());
        assertEquals("1235", pref("gesture_pwd"));
        assertTrue(lockOn());
        assertTrue(set.isFinishing());
    }

    @Test
    public void shortOrDifferentPatternsAreRefusedAndResetStartsOver() {
        ChangeGesturePwdActivity set = open();
        // Three points are under the four-point minimum, so the pattern is refused with that tip.
        draw(set, "123");
        assertTrue(text(set, R.id.text_tip).contains("最少链接4个点"));
        draw(set, "1235");
        // After a valid first pattern, a short second one still gets the minimum tip rather than a
        // mismatch.
        draw(set, "123");
        assertTrue(text(set, R.id.text_tip).contains("最少链接4个点"));
        // 1478 differs from the earlier 1235, so the screen shows the mismatch tip, saves nothing
        // and stays open.
        draw(set, "1478");
        assertTrue(text(set, R.id.text_tip).contains("与上一次绘制不一致"));
        assertNull(pref("gesture_pwd"));
        assertFalse(lockOn());
        assertFalse(set.isFinishing());

        // after reset the next pattern is a new first one, no longer compared with 1235
        click(set.findViewById(R.id.text_reset));
        draw(set, "2589");
        assertNull(pref("gesture_pwd"));
        draw(set, "2589");
        assertEquals("2589", pref("gesture_pwd"));
        assertTrue(lockOn());
    }
}

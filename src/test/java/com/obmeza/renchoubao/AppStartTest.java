/*
 * Robolectric tests of the start-up path. launch asks the package manager for the launch intent,
 * so the tests follow whatever activity the manifest marks as launcher. The first test walks the
 * guide to the main tabs and prints their text. The second shows that a later launch hides the
 * pager and moves on after a timed delay.
 */
package com.obmeza.renchoubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obmeza.renchoubao.activity.GuideActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;

import java.time.Duration;

/** The app starts from its manifest launcher. Also the README's start command: it prints what the screens show. */
public class AppStartTest extends AppTestBase {

    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(launcher, intent);
    }

    @Test
    public void firstLaunchShowsGuideThenEnterOpensMainTabs() throws Exception {
        GuideActivity guide = (GuideActivity) launch();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        System.out.println("Guide: " + pager.getAdapter().getCount() + " pages");

        // The enter button sits on the third page, index 2, so the pager is moved there before the
        // button on that page is clicked.
        pager.setCurrentItem(2);
        View lastPage = ((GuideActivity.GuideViewPagerAdapter) pager.getAdapter()).views.get(2);
        click(lastPage.findViewById(R.id.guide_item_btn));
        Intent next = nextStarted(guide);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

        MainTabActivity main = start(MainTabActivity.class, next);
        // The main pager is shown only after work runs on the main looper, so the test waits
        // instead of checking once.
        waitFor("main tabs", () -> main.findViewById(R.id.navi_view_pager).isShown());
        System.out.println("Main tabs: " + screenText(main));
    }

    @Test
    public void laterLaunchShowsSplashThenMainTabsAfterThreeSeconds() throws Exception {
        // The first launch is finished at once; the assertions below show that the next launch
        // then takes the splash path.
        launch().finish();
        GuideActivity splash = (GuideActivity) launch();
        assertEquals(View.GONE, splash.findViewById(R.id.guide_view_pager).getVisibility());
        // The looper clock is advanced rather than waited on: nothing has started at 2.9 s, and by
        // 3.1 s the main tabs have.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainTabActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}

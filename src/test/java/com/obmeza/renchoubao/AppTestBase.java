/*
 * The shared base of the app's Robolectric tests. Before each test it starts and resets
 * ApiStubServer and clears static state. Its helpers open screens, drive taps and text, and turn
 * asynchronous API replies into return values by running the main looper until they arrive. After
 * each test it drains OkHttp, cancels Volley and closes every screen opened through launch, newest
 * first.
 */
package com.obmeza.renchoubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.android.volley.RequestQueue;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ApiClient;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.api.volley.JsonRequester;
import com.obmeza.renchoubao.util.FastClickUtils;
import com.obmeza.renchoubao.util.PasswordEncoder;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import stubserver.ApiStubServer;

/** Runs the app in Robolectric against the stand-in server, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static so the static launch helper can record controllers; finishTest closes and clears them
     * after every test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    protected Context app;

    @Before
    public void startServer() {
        ApiStubServer.start();
        ApiStubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // static state that outlives a test in this JVM: the wall-clock tap guard and the all-loaded flag
        ReflectionHelpers.setStaticField(FastClickUtils.class, "lastClickTime", 0L);
        PullToRefreshBase.allLoaded = false;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is on the wall clock because replies come from network threads, not from
        // the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling runs whatever those threads have posted to the main looper before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Sends one request through the app's own API classes and waits for its reply. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Consumer<ApiCallback<T>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        // Success and failure fill the same slot; a stored IOException is turned into an assertion
        // error below.
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T t) {
                reply.set(t);
            }

            @Override
            public void onFailure(Request r, IOException e) {
                reply.set(e);
            }
        });
        // A success carrying null leaves the slot empty, so that case times out after 20 s.
        waitFor("reply", () -> reply.get() != null);
        if (reply.get() instanceof IOException) {
            throw new AssertionError("request failed: " + ((IOException) reply.get()).getMessage());
        }
        return (T) reply.get();
    }

    /** Registers with the code the stand-in sent, logs in and stores the session as LoginActivity does. */
    protected User logIn(String mobile, String password) {
        String encoded = PasswordEncoder.encode(password + "RCB#2015", PasswordEncoder.DEFAULT_MODE);
        AccountApi api = new AccountApi();
        // The code must be requested first, so ApiStubServer has one to return for this number and
        // purpose.
        await((ApiCallback<AuthCode> cb) -> api.sendAuthCode(mobile, "register", cb));
        String code = ApiStubServer.smsCode(mobile, "register");
        await((ApiCallback<User> cb) -> api.register(mobile, encoded, code, "", cb));
        User user = await((ApiCallback<User> cb) -> api.login(mobile, encoded, cb));
        LoginActivity.saveUserInfo(app, user, mobile);
        return user;
    }

    /** Ends the test with none of its requests in flight and every screen it opened destroyed. */
    @After
    public void finishTest() {
        // The client and the queue are private static fields of the app, read by reflection.
        Dispatcher okHttp = ((OkHttpClient) ReflectionHelpers.getStaticField(ApiClient.class, "client")).getDispatcher();
        // Running plus queued calls must reach zero, so no reply arrives after the next test's
        // reset.
        waitFor("OkHttp calls", () -> okHttp.getRunningCallCount() + okHttp.getQueuedCallCount() == 0);
        RequestQueue volley = ReflectionHelpers.getStaticField(JsonRequester.class, "queue");
        if (volley != null) {
            volley.cancelAll(request -> true);
        }
        // Idle once more so callbacks already posted run before the screens close.
        shadowOf(Looper.getMainLooper()).idle();
        // Reverse order closes the screens opened later first, as a back stack would.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
    }

    /** Starts a screen that the test's end destroys. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** The main screen opened on the tab that the extra main_tab picks. */
    protected static MainTabActivity mainTabs(int tab) {
        return start(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("main_tab", tab));
    }

    protected static Intent nextStarted(Activity from) {
        // Pops the next started intent from the shadow, so each call returns a later one, and null
        // once none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the screen has started another one and returns its intent. */
    protected static Intent waitStarted(Activity from) {
        // The one-element array lets the lambda keep the intent it popped, which a second call
        // would not return again.
        Intent[] next = new Intent[1];
        waitFor("next screen", () -> (next[0] = nextStarted(from)) != null);
        return next[0];
    }

    /** Waits past FastClickUtils' 800 ms, which runs on the wall clock, so the next tap counts. */
    protected static void pauseBetweenTaps() {
        try {
            // 850 ms leaves a 50 ms margin over the 800 ms window.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events or focus; text watchers still fire.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        // Idling after performClick runs the work the click posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on the screen, in view order. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collectText(View view, StringBuilder out) {
        // isShown also checks the parents, so a hidden view is skipped with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is followed by " | ", for example "Home | Me | ", and
            // screenText's trim drops only the final space.
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    protected String pref(String key) {
        return PrefsUtil.getString(app, key);
    }

    protected static String lastToast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Checks how the main tabs' three start requests fail through both network layers: two through
 * OkHttp and one through Volley. ApiStubServer.failNext makes the next reply fail. answered counts
 * which requests still landed, and the toasts show which error message each failure produced.
 */
package com.obmeza.renchoubao.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;
import android.widget.Toast;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.VersionApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiStubServer;

/** The error paths of both network layers, as the main tabs' start requests meet them. */
public class NetworkErrorTest extends AppTestBase {

    /** Opens the house tab; its start sends the version and app-text requests (OkHttp) and the house list (Volley). */
    private MainTabActivity openHouseTab() {
        return mainTabs(1);
    }

    /** How many of this screen's three start requests were answered: its list, this test's prefs, its version. */
    private static int answered(MainTabActivity main) {
        // Each request leaves its own trace: the house list fills, "hotline" is saved to prefs,
        // and the activity's versionName field is set.
        ListView houses = (ListView) main.findViewById(R.id.lv_house);
        return (houses.getAdapter().getCount() > 0 ? 1 : 0)
                + (PrefsUtil.getString(main, "hotline") != null ? 1 : 0)
                + (ReflectionHelpers.getField(main, "versionName") != null ? 1 : 0);
    }

    @Test
    public void serverErrorShowsSystemBusy() {
        // Only the next request fails, so two of the three are answered and exactly one toast
        // shows.
        ApiStubServer.failNext(500);
        MainTabActivity main = openHouseTab();
        waitFor("two replies and one error", () -> answered(main) == 2 && ShadowToast.shownToastCount() == 1);
        assertEquals("系统繁忙，请稍后重试", lastToast());
    }

    @Test
    public void networkFailureShowsCheckYourNetworkInBothLayers() throws Exception {
        // The port of a socket that has just been closed refuses connections, so every HTTPS
        // request through the proxy fails.
        String port = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Pooled connections are dropped so no request can reuse an old one and bypass the closed
        // port.
        ConnectionPool.getDefault().evictAll();
        try {
            MainTabActivity main = openHouseTab();
            // All three requests fail, and each shows the same network message whichever layer
            // sent it.
            waitFor("three errors", () -> ShadowToast.shownToastCount() == 3);
            assertEquals(0, answered(main));
            for (Toast toast : shadowOf((Application) app).getShownToasts()) {
                assertEquals("请检查您的网络,是否连接", ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void errorReplyReachesOnSuccessAndMalformedReplyOnFailure() {
        // A wrong password still gets a normal reply: the error arrives in onSuccess with code
        // "1001" and its message.
        User wrong = await((ApiCallback<User> cb) -> new AccountApi().login("13900002222", "x", cb));
        assertEquals("1001", wrong.code);
        assertEquals("手机号或密码错误", wrong.msg);

        // The next reply fails with a status of 200, and requestVersion reports it through
        // onFailure with this message.
        ApiStubServer.failNext(200);
        AtomicReference<String> failure = new AtomicReference<>();
        new VersionApi().requestVersion(new ApiCallback<Version>() {
            @Override
            public void onSuccess(Version version) {
                failure.set("success");
            }

            @Override
            public void onFailure(Request r, IOException e) {
                failure.set(e.getMessage());
            }
        });
        waitFor("reply", () -> failure.get() != null);
        assertEquals("Unexpected code 200", failure.get());
    }
}

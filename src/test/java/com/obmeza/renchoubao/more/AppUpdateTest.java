/*
 * Checks the version check on the account tab and the update flow after it. The steps run in
 * order: the download runs through AppService, the APK is saved to external storage with a
 * progress notification, DecryptActivity starts, and it launches the package installer.
 * ServiceHostApp binds the service's real binder before the application starts, so the app's
 * download calls reach AppService in the test.
 */
package com.obmeza.renchoubao.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.application.RenChouBaoApplication;
import com.obmeza.renchoubao.download.AppService;
import com.obmeza.renchoubao.download.DecryptActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubserver.ApiStubServer;

/** Checking for a new version on the account tab, downloading the APK and asking to install it. */
@Config(application = AppUpdateTest.ServiceHostApp.class)
public class AppUpdateTest extends AppTestBase {

    /** The application, with the host told which binder AppService hands to bindService. */
    public static class ServiceHostApp extends RenChouBaoApplication {
        /**
         * Both steps run before super.onCreate because the application's start binds the service
         * and may need the storage. Without the binder it would receive nothing to download
         * through; without the mounted state the APK could not be written.
         */
        @Override
        public void onCreate() {
            IBinder binder = Robolectric.buildService(AppService.class).create().get().onBind(new Intent());
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, AppService.class), binder);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    @Test
    public void newerVersionShowsDialogAndOkDownloadsApkWithProgressThenInstallPrompt() throws Exception {
        MainTabActivity main = mainTabs(3);
        // The tab drops a second tap that comes too soon, so each tap on the check entry is spaced
        // out.
        pauseBetweenTaps();
        click(main.findViewById(R.id.rl_check_version_widget));
        waitFor("up to date", () -> "已是最新版本".equals(lastToast()));
        // With the default versions the check ends in a toast, and the latest dialog is only the
        // loading one, already closed.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the loading dialog, closed

        // The server now reports a newer version, so the same tap opens the update dialog.
        ApiStubServer.setVersion("1.0.0", "1.1.0");
        pauseBetweenTaps();
        click(main.findViewById(R.id.rl_check_version_widget));
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_ok) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        File apk = new File(Environment.getExternalStorageDirectory(), "renchoubao/app/110.apk");
        // The array lets the waitFor lambda keep the notification it found for the layout check
        // below.
        Notification[] progress = new Notification[1];
        synchronized (ApiStubServer.class) { // holds the stand-in's answer until the progress is seen
            click(dialog.findViewById(R.id.update_ok));
            waitFor("progress notification", () -> (progress[0] = shadowOf(notifications).getNotification(110)) != null);
        }
        assertEquals(R.layout.progressbar_text_2, progress[0].contentView.getLayoutId());
        // The install screen starts only when the download has finished, so this waits for the
        // whole download.
        waitFor("install screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        Intent decrypt = nextStarted(main);
        assertEquals(DecryptActivity.class.getName(), decrypt.getComponent().getClassName());
        assertEquals(apk.getPath(), decrypt.getStringExtra(DecryptActivity.EXTRA_APK_PATH));
        assertTrue(apk.length() > 0);
        // After the download the notification with the same id 110 is updated, and its ticker
        // begins with the app name on its own line.
        assertTrue(shadowOf(notifications).getNotification(110).tickerText.toString().startsWith("示例应用\n"));

        DecryptActivity install = start(DecryptActivity.class, decrypt);
        waitFor("install prompt", () -> shadowOf(install).peekNextStartedActivity() != null);
        Intent prompt = nextStarted(install);
        // The install prompt is an ACTION_VIEW intent of the APK's MIME type on the downloaded
        // file's path.
        assertEquals(Intent.ACTION_VIEW, prompt.getAction());
        assertEquals("application/vnd.android.package-archive", prompt.getType());
        assertEquals(apk.getPath(), prompt.getData().getPath());
    }
}

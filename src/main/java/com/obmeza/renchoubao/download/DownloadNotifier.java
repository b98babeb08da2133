/*
 * Builds and posts download status notifications through one shared instance. attachContext must
 * be called before any other method, because it stores the Context and looks up the
 * NotificationManager that every method uses. showProgress and updateProgress each rebuild a
 * progress-bar RemoteViews layout and post it under the number parsed from the id string, so a
 * later call with the same id replaces the earlier notification. updateProgress also steps through
 * a six-icon cycle. showDownloadComplete posts a final notification whose tap opens
 * DecryptActivity with the apk path.
 */
package com.obmeza.renchoubao.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.renchoubao.mobile2.R;

public class DownloadNotifier {

    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    private static DownloadNotifier instance = new DownloadNotifier();

    /**
     * Static and set only by the first attachContext, so later contexts do not replace it.
     */
    private static NotificationManager notificationManager;

    private Context context;

    private Notification notification;

    private RemoteViews remoteViews;

    /**
     * Each completion notice uses a new request code, so PendingIntent.getActivity does not hand
     * back an earlier intent that carries another apk path.
     */
    private int nextRequestCode = 10;

    // 插入绿色图标进行该显示
    private int[] greenIconIds = new int[]{R.drawable.notification_green_icon_0,
            R.drawable.notification_green_icon_1,
            R.drawable.notification_green_icon_2,
            R.drawable.notification_green_icon_3,
            R.drawable.notification_green_icon_4,
            R.drawable.notification_green_icon_5};

    int progressIndex = 0;

    /**
     * Index into greenIconIds; updateProgress wraps it back to 0 at 6.
     */
    int iconIndex = 0; // 更新绿色图标

    private DownloadNotifier() {
    }

    public DownloadNotifier attachContext(Context context) {
        this.context = context;
        // Only the first context supplies the manager.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return instance;
    }

    public static DownloadNotifier getInstance() {
        return instance;
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }

    public void cancel(int id) {
        notificationManager.cancel(id);
    }

    /**
     * Shows the waiting state: the bar is set to progress, but the text shows the wait string
     * instead of a percentage, and iconIndex is not advanced.
     */
    public void showProgress(int progress, String id, String appName) {
        notification = new Notification();
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.progressbar_text_2);
        notification.icon = R.drawable.progress_status;
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // An empty intent gives setLatestEventInfo a required content intent that opens nothing
        // specific.
        Intent nulIntent = new Intent();
        PendingIntent cententIntent = PendingIntent.getActivity(context, 0,
                nulIntent, 0);
        notification.setLatestEventInfo(context, null, null, cententIntent);
        // The maximum is 100, so progress is treated as a percentage.
        remoteViews.setProgressBar(R.id.download_progressbar, 100, progress, false);
        remoteViews.setTextViewText(
                R.id.daowload_progress_text,
                new StringBuffer().append(appName).append("  ")
                        .append(context.getResources()
                                .getString(R.string.app_wait_downlaod_text)));

        // Build.VERSION.SDK is a string, so it is parsed. Above API level 10 the text is white,
        // otherwise black.
        if (Integer.parseInt(Build.VERSION.SDK) > 10) { // 判断系统版本
            remoteViews.setTextColor(R.id.daowload_progress_text,
                    Color.WHITE);
        } else {
            remoteViews.setTextColor(R.id.daowload_progress_text,
                    Color.BLACK);
        }

        notification.icon = greenIconIds[iconIndex];
        notification.contentView = remoteViews;

        // id must parse as an int, or a NumberFormatException is thrown here.
        notificationManager.notify(Integer.parseInt(id), notification);
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(int percentage, String appName,
                               String id) {
        // The reset happens before use, so the index stays in 0..5. For example, after six calls
        // it is 6, and the seventh call resets it to 0.
        if (iconIndex >= 6) {
            iconIndex = 0;
        }
        // Reuses the notification left by showProgress or an earlier update.
        if (notification == null)
            notification = new Notification();
        notification.icon = R.drawable.progress_status;
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 创建RemoteViews对象
        remoteViews = new RemoteViews(this.context.getPackageName(),
                R.layout.progressbar_text_2);
        Intent nulIntent = new Intent();
        PendingIntent cententIntent = PendingIntent.getActivity(this.context, 0,
                nulIntent, 0);
        notification.setLatestEventInfo(this.context, null, null, cententIntent);
        remoteViews.setProgressBar(R.id.download_progressbar, 100, percentage,
                false);
        // Builds text such as "App  <update_down text> 45%".
        remoteViews.setTextViewText(
                R.id.daowload_progress_text,
                new StringBuffer().append(appName).append("  ")
                        .append(this.context.getString(R.string.update_down) + " ")
                        .append(percentage).append("%"));
        if (Integer.parseInt(Build.VERSION.SDK) > 10) { // 判断系统版本
            remoteViews.setTextColor(R.id.daowload_progress_text,
                    Color.WHITE);
        } else {
            remoteViews.setTextColor(R.id.daowload_progress_text,
                    Color.BLACK);
        }

        notification.icon = greenIconIds[iconIndex];

        notification.contentView = remoteViews;
        // 利用notify()使我们定义的下载任务在任务栏中显示出来
        notificationManager.notify(Integer.parseInt(id), notification);
        // Advances after posting, so the next update shows the next green icon.
        iconIndex++;
    }

    /**
     * 展示下载完成通知视图
     */
    public void showDownloadComplete(String appName, String apkLocalPath,
                                     String id) {
        try {

            String text = appName + "\n" + this.context.getResources().getString(R.string.installing_notification);
            long when = System.currentTimeMillis();
            // This local notification hides the field, which keeps the last progress notification.
            Notification notification = new Notification(R.drawable.icon_cloud_small, text, when);
            notification.defaults |= Notification.DEFAULT_SOUND;
            // Pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
            notification.vibrate = new long[]{0, 100, 200, 300};
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            String title = this.context.getResources().getString(
                    R.string.downloaded_notification);

            Intent intent = new Intent(context, DecryptActivity.class);
            // 将指定下载的apk名字传递给运行安装的Intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(DecryptActivity.EXTRA_APK_PATH, apkLocalPath);

            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    nextRequestCode, intent, 0);

            notification.setLatestEventInfo(context, title, text, contentIntent);
            notificationManager.notify(Integer.parseInt(id), notification);
            // Incremented only after a successful notify, because an exception skips this line.
            nextRequestCode++;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

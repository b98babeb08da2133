/*
 * Checks the server's version range on the main tab screen. The installed version name and
 * min_version are stripped of dots and compared as integers. When the installed one is lower, the
 * update dialog is posted to the UI thread. A missing body shows a no-data message, and failures
 * show the network or busy message.
 */
package com.obmeza.renchoubao.activity;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.UpdateDialog;

import java.io.IOException;

class MainTabVersionCallback implements ApiCallback<Version> {
    final MainTabActivity activity;

    MainTabVersionCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Version version) {
        if (!ResponseChecker.handleError(version, activity)) {
            // 如果版本号不为空，并且有数据
            if (version != null && version.data != null) {
                // Any parse error, such as a non-numeric or null version, is caught and printed,
                // so no dialog appears.
                try {
                    // 获取当前App的版本号
                    activity.versionName = UpdateDialog.getVersionName(activity);
                    // Dots are stripped so versions compare as integers, e.g. "2.1.0" becomes 210.
                    // versionName keeps this dot-free form.
                    activity.versionName = activity.versionName.replace(".", "");
                    int currentVersionInt = Integer.parseInt(activity.versionName.replace(".", ""));

                    String minVersion = version.data.min_version;
                    String maxVersion = version.data.max_version;
                    int minVersionInt = Integer.parseInt(minVersion.replace(".", ""));
                    // max_version is only logged here; VersionUpdateRunnable uses it for the
                    // dialog's version label.
                    int maxVersionInt = Integer.parseInt(maxVersion.replace(".", ""));

                    Log.d("VersionInt",
                            "minVersionInt: " + minVersionInt + "\n"
                                    + "maxVersionInt: " + maxVersionInt + "\n"
                                    + "currentVersionInt: " + currentVersionInt);
                    // For example, an installed "2.1.0" gives 210 and a min_version of "2.2.0"
                    // gives 220; since 210 < 220 the dialog is shown. An equal or higher version
                    // shows nothing.
                    if (currentVersionInt < minVersionInt) {
                        activity.runOnUiThread(new VersionUpdateRunnable(this, version));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MessageUtil.showMessage(activity, "未获取到数据");
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        if ("9999".trim().equals(e.getMessage().trim())) {
            MessageUtil.showMessage(activity, "请检查您的网络,是否连接");
        } else if ("408".trim().equals(e.getMessage().trim())) {
        } else {
            MessageUtil.showMessage(activity, "系统繁忙，请稍后重试");
        }
    }
}

/*
 * Shows the update dialog on the UI thread. It passes the server message, a label made from
 * max_version, the download url and a final true argument to UpdateDialog.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.util.UpdateDialog;

class VersionUpdateRunnable implements Runnable {
    final MainTabVersionCallback callback;
    final Version version;

    VersionUpdateRunnable(MainTabVersionCallback mainTabVersionCallback, Version version) {
        this.callback = mainTabVersionCallback;
        this.version = version;
    }

    @Override
    public void run() {
        String versionTag = "发现新版本" + version.data.max_version;
        new UpdateDialog().showUpdateDialog(callback.activity, version.data.msg, versionTag,
                version.data.download_url, true);
    }

}

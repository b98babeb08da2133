package com.obmeza.renchoubao.download;

/**
 * Download events ApkDownloader reports; pid is the task id (DownloadManager.getPackageName).
 */
public interface ProgressListener {

    void onProgress(int progress, String appName, String pid);

    void onDownloadComplete(String appName, String apkPath, String pid);

    void onVerifyFailed(String reason);

    void onCancel(String id);
}

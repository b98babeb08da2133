/*
 * Holds one download's context, url, name, description, id and progress listener, fixed at
 * construction with no setters; ServiceBinder builds it and the download code reads it.
 */
package com.obmeza.renchoubao.download;

import android.content.Context;

/**
 * One apk download task. The id is a numeric string: it is the notification id and the pid
 * ApkDownloader reports, so getPackageName returns it too.
 */
public class DownloadManager {

    private Context context;
    private String url;
    private String name;
    private String description;
    private String id;
    private ProgressListener listener;

    public DownloadManager(Context context, String url, String name, String description, String id,
            ProgressListener listener) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.description = description;
        this.id = id;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name as getName.
     */
    public String getAppName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return id;
    }

    /**
     * The apk file is named after the id, for example id "12" gives "12.apk", so two tasks with
     * the same id share a file name.
     */
    public String getFileName() {
        return id + ".apk";
    }

    public ProgressListener getListener() {
        return listener;
    }
}

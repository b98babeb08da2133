/*
 * Lets a bound client queue an apk download by url, name, description and id.
 */
package com.obmeza.renchoubao.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Interface of the download service AppService binds; the service runs in the app's own process.
 */
public interface IDownloadService {

    void startDownload(String url, String name, String description, String id) throws RemoteException;

    abstract static class Stub extends Binder implements IDownloadService {

        public static IDownloadService asInterface(IBinder binder) {
            // The binder must itself be an IDownloadService in this process; a remote proxy would
            // fail this cast with ClassCastException.
            return (IDownloadService) binder;
        }
    }
}

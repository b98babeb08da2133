/*
 * Daemon worker that takes one task at a time, shows a zero-progress notification, then waits in
 * ApkDownloader until that download ends.
 */
package com.obmeza.renchoubao.download;

/**
 * Runs the queued downloads one after another; ApkDownloader downloads inside its constructor.
 */
class DownloadThread extends Thread {

    final DownloadRegistry registry;

    DownloadThread(DownloadRegistry registry) {
        this.registry = registry;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                DownloadManager manager = registry.take();
                DownloadNotifier.getInstance().showProgress(0, manager.getId(), manager.getAppName());
                new ApkDownloader(manager);
            } catch (InterruptedException e) {
                // An interrupt while waiting stops the thread for good, so tasks queued later are
                // not run.
                return;
            }
        }
    }
}

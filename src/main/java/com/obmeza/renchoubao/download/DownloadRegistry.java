/*
 * Unbounded first-in, first-out queue of waiting downloads; add never blocks, and take blocks
 * until a task is there or the thread is interrupted.
 */
package com.obmeza.renchoubao.download;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of waiting downloads, filled by ServiceBinder and emptied by DownloadThread.
 */
class DownloadRegistry {

    private LinkedBlockingQueue<DownloadManager> queue = new LinkedBlockingQueue<DownloadManager>();

    void add(DownloadManager manager) {
        queue.add(manager);
    }

    DownloadManager take() throws InterruptedException {
        return queue.take();
    }
}

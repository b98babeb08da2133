/*
 * Records each requested id as active and queues a DownloadManager for it, whose listener is bound
 * to the id as an int.
 */
package com.obmeza.renchoubao.download;

/**
 * The service's binder: queues each download for the DownloadThread.
 */
class ServiceBinder extends IDownloadService.Stub {

    final AppService service;

    ServiceBinder(AppService service) {
        this.service = service;
    }

    @Override
    public void startDownload(String url, String name, String description, String id) {
        AppService.activePids.add(id);
        // id must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
        AppService.registry.add(new DownloadManager(service, url, name, description, id,
                service.new ListenerBridge(Integer.parseInt(id))));
    }
}

/*
 * Confirm-button listener for a download dialog in AccountFragment. It asks the service held in
 * AppServiceHolder to start downloading the URL, name, description and id taken from the
 * fragment's downloadManager. It then records that id in AppService.pendingPids and closes the
 * dialog.
 */
package com.obmeza.renchoubao.fragment;

import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.View;

import com.obmeza.renchoubao.download.AppService;
import com.obmeza.renchoubao.util.AppServiceHolder;

class DownloadConfirmListener implements android.view.View.OnClickListener {

        DownloadConfirmListener(AccountFragment fragment, AlertDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            try {
                AppServiceHolder.service.startDownload(fragment.downloadManager.getUrl(), fragment.downloadManager.getName(), fragment.downloadManager.getDescription(), fragment.downloadManager.getId());
                // The id is added to pendingPids only after startDownload returns; if the remote
                // call throws, the id is not recorded.
                AppService.pendingPids.add(fragment.downloadManager.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Dismissal sits outside the try block, so the dialog closes even when the remote call
            // fails.
            dialog.dismiss();
        }

        final AccountFragment fragment;
        final AlertDialog dialog;
    }

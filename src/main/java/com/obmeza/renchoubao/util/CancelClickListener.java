/*
 * Handles the update dialog's cancel button: it closes the shared dialog and, for a forced update,
 * ends the process with status 1.
 */
package com.obmeza.renchoubao.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final UpdateDialog updateDialog;
	final boolean forceUpdate;
	CancelClickListener(UpdateDialog updateDialog, boolean forceUpdate){
		this.updateDialog = updateDialog;
		this.forceUpdate = forceUpdate;
	}
	public void onClick(View v) {
		updateDialog.dialog.dismiss();
		if(forceUpdate){
			System.exit(1);
		}
	}
}

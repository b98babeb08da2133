/*
 * Builds and shows an alert whose only button forwards to a LoginDialogCallBack, through a static
 * listener that holds the callback.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obmeza.renchoubao.interfaces.LoginDialogCallBack;

/**
 * A titled message with one OK button, which hands over to the callback.
 */
public class AlertDialogHelper {

	public void showDialog(Activity activity, String message, String title, LoginDialogCallBack cb) {
		// setCancelable(false) stops back presses and outside touches from closing it, so the user
		// leaves the dialog only through OK, which calls the callback.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", new ConfirmClickListener(cb))
				.show();
	}

	private static class ConfirmClickListener implements DialogInterface.OnClickListener {
		final LoginDialogCallBack cb;

		ConfirmClickListener(LoginDialogCallBack cb) {
			this.cb = cb;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			cb.onConfirm();
		}
	}
}

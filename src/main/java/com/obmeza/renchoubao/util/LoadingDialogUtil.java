/*
 * A static field holds the last shown progress dialog. show replaces that field without closing
 * the previous dialog. dismiss reads the current dialog at call time and closes it later on the
 * main thread.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One loading dialog at a time. dismiss may be called from any thread; it posts to the main thread.
 */
public class LoadingDialogUtil {
	private static Dialog dialog;

	public static void show(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		dialog = progressDialog;
	}

	public static void dismiss() {
		// The dialog is read now, so one shown between this call and the post running stays open.
		new Handler(Looper.getMainLooper()).post(new DismissRunnable(dialog));
	}

	public static void dismiss(Activity activity) {
		// The activity is not used.
		dismiss();
	}

	/**
	 * Dismisses the dialog that was current when it was posted, not one shown later.
	 */
	private static class DismissRunnable implements Runnable {
		final Dialog target;

		DismissRunnable(Dialog target) {
			this.target = target;
		}

		@Override
		public void run() {
			if (target != null && target.isShowing()) {
				target.dismiss();
			}
			// The field is reset only when no newer dialog has taken its place.
			if (dialog == target) {
				dialog = null;
			}
		}
	}
}

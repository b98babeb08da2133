/*
 * Handles the check-version reply for AccountFragment. Both onSuccess and onFailure call
 * postRefresh first, so the refresh ends whatever the outcome. A reply that passes ResponseChecker
 * has its installed and server versions compared as dot-free integers. A newer server version
 * builds a DownloadManager and posts the update dialog to the main thread.
 */
package com.obmeza.renchoubao.fragment;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.download.DownloadManager;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.UpdateDialog;

import java.io.IOException;

/**
 * Check-version answer: a server max_version above the installed version fills
 * fragment.downloadManager and opens the update dialog; otherwise the app is up to date.
 */
class VersionCallback implements ApiCallback<Version> {

	VersionCallback(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Version version) {
		fragment.postRefresh();
		if (!ResponseChecker.handleError(version, fragment.getActivity())) {
			// A reply without data shows the no-data message instead of comparing.
			if (version.data != null) {
				try {
					// Dots are stripped so versions compare as integers, e.g. "2.1.0" becomes 210.
					int currentVersionInt = Integer.parseInt(UpdateDialog.getVersionName(fragment.getActivity()).replace(".", ""));
					int maxVersionInt = Integer.parseInt(version.data.max_version.replace(".", ""));
					Log.d("VersionInt", "maxVersionInt: " + maxVersionInt + "\n" + "currentVersionInt: " + currentVersionInt);
					// Equal numbers count as up to date; only a strictly larger server number
					// offers the update.
					if (currentVersionInt < maxVersionInt) {
						// The dot-free max version is the task id, so it is numeric as the notification needs.
						fragment.downloadManager = new DownloadManager(fragment.getActivity(), version.data.download_url,
								"示例应用", version.data.msg, maxVersionInt + "", null);
						// The manager is stored on the fragment before the task is posted, so it
						// is already set when showUpdateDialog runs.
						fragment.getActivity().runOnUiThread(new ShowUpdateDialogTask());
					} else {
						MessageUtil.showMessage(fragment.getActivity(), "已是最新版本");
					}
				} catch (Exception e) {
					// A parse failure, such as a version containing letters, is only printed; the
					// user sees no message.
					e.printStackTrace();
				}
			} else {
				MessageUtil.showMessage(fragment.getActivity(), "未获取到数据");
			}
		}
	}

	@Override
	public void onFailure(Request request, IOException exception) {
		fragment.postRefresh();
		// Same codes as the success path's checker does not cover: "9999" gives the connection
		// hint, "408" is silent, and anything else shows the busy message.
		if ("9999".trim().equals(exception.getMessage().trim())) {
			MessageUtil.showMessage(fragment.getActivity(), "请检查您的网络,是否连接");
		} else if ("408".trim().equals(exception.getMessage().trim())) {
		} else {
			MessageUtil.showMessage(fragment.getActivity(), "系统繁忙，请稍后重试");
		}
	}

	class ShowUpdateDialogTask implements Runnable {
		@Override
		public void run() {
			fragment.showUpdateDialog(fragment.getActivity());
		}
	}

	final AccountFragment fragment;
}

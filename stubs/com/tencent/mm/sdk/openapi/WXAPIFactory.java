/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's calls. It stands for the WeChat
 * app on the device: it is always installed, accepts the registration and every share request, and keeps the last
 * request sent in lastRequest.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	/** The last request any IWXAPI sent to WeChat, null before the first. */
	public static SendMessageToWX.Req lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new HostApi();
	}

	private static class HostApi implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			lastRequest = req;
			// A request with a null message throws here, while the SDK checks the request first
			// and returns false when it is invalid.
			Log.d("WXAPIFactory", "sendReq scene " + req.scene + ": " + req.message.description);
			return true;
		}
	}
}

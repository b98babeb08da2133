/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's calls: the shared message.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {

	public WXMediaObject mediaObject;
	public String title;
	public String description;
	public Bitmap thumbImage;

	public WXMediaMessage() {
	}

	public WXMediaMessage(WXMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the Bitmap as given, while the SDK compresses it into thumbData bytes.
	 */
	public void setThumbImage(Bitmap thumb) {
		thumbImage = thumb;
	}
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's calls: a text to share.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaObject {

	public String text;
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's calls: the handle on the
 * WeChat app that takes share requests.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(SendMessageToWX.Req req);
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's calls: the common type of the
 * contents a WXMediaMessage carries (text or web page).
 */
package com.tencent.mm.sdk.openapi;

public interface WXMediaObject {
}

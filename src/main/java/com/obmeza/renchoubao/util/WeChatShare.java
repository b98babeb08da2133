/*
 * Offers a bottom popup for sharing to WeChat chats or Moments and sends the share through the
 * WeChat SDK. The constructors create and register the IWXAPI client, and showSharePopup builds
 * the popup once and shows it. onClick dismisses the popup and, depending on shareAsWebpage, sends
 * a webpage message (URL, title, description and thumbnail) or a plain text message of the
 * description.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeChatShare implements View.OnClickListener {
	private IWXAPI wxApi;
	private PopupWindow popupWindow;
	private String shareContent = "";
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareDescription = "";
	private int thumbResId = R.drawable.logo;
	private boolean shareAsWebpage = true;
	private Context context;
	
	public WeChatShare(Context context, String url, String title, String description, int thumbResId, boolean shareAsWebpage){
		this.context = context;
		this.shareUrl = url;
		this.shareTitle = title;
		this.shareDescription = description;
		this.thumbResId = thumbResId;
		this.shareAsWebpage = shareAsWebpage;
		// registerApp must run before sendReq; the third argument asks the SDK to check the app
		// signature.
		this.wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID", true);
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	/**
	 * Leaves the URL and title empty and the thumbnail at R.drawable.logo, so it suits text
	 * shares.
	 */
	public WeChatShare(Context context, String description, boolean shareAsWebpage){
		this.context = context;
		this.shareDescription = description;
		this.shareAsWebpage = shareAsWebpage;
		this.wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID", true);
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	public void showSharePopup() {
		// Built once and reused; this object handles all three buttons.
		if (popupWindow == null) {
			View contentView = View.inflate(context, R.layout.popupwindow, null);
			LinearLayout shareToWeChat = (LinearLayout)contentView.findViewById(R.id.popupwindow_friends);
			LinearLayout shareToPengyouquan = (LinearLayout)contentView.findViewById(R.id.popupwindow_friend_circle);
			TextView cancel = (TextView)contentView.findViewById(R.id.popupwindow_dismiss);
			cancel.setOnClickListener(this);
			shareToPengyouquan.setOnClickListener(this);
			shareToWeChat.setOnClickListener(this);
			popupWindow =new PopupWindow(contentView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		}
		// A non-null background is needed for outside touches and the back key to dismiss the
		// popup on older platform versions.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// context must be an Activity, or this cast throws ClassCastException.
		View rootview = ((Activity) context).getWindow().getDecorView();
		popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 分享网页
	 * 
	 * @param flag
	 *            (0:分享到微信好友，1：分享到微信朋友圈)
	 */

	private void shareWebpage(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;
		msg.description = shareDescription;
		// The thumbnail is decoded from the resource on every share.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), thumbResId);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string tags the request, e.g. "webpage1234" at time 1234 ms.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// flag 0 sends to a chat session; any other value sends to Moments.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		// The result of sendReq is only printed, never acted on.
		boolean sent = wxApi.sendReq(req);
		System.out.println("fla=" + sent);
	}
	/**
	 * 分享消息
	 * 
	 * @param flag
	 *            (0:分享到微信好友，1：分享到微信朋友圈)
	 */
	private void shareText(int flag) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = shareDescription;
		// 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = shareDescription;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Text shares use the bare millisecond time as the transaction.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		boolean sent = wxApi.sendReq(req);
		System.out.println("fla=" + sent);
	}
	private String buildTransaction(final String type) {
		// A null type yields only the time in milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		// popupWindow is non-null here because clicks only come from its own views; share errors
		// are caught and printed, so a failed share doesn't crash the app.
		switch (v.getId()) {
		case R.id.popupwindow_friends:
			popupWindow.dismiss();
			try {
				if(shareAsWebpage){
					shareWebpage(0);
				}else{
					shareText(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.popupwindow_friend_circle:
			popupWindow.dismiss();
			try {
				if(shareAsWebpage){
					shareWebpage(1);
				}else{
					shareText(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.popupwindow_dismiss:
			popupWindow.dismiss();
			break;
		}
	}
	
	private static final int thumbSize = 150;
	private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}

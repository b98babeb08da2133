/*
 * Runs on the UI thread to show a server message, treating some messages as session expiry.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obmeza.renchoubao.activity.LoginActivity;

final class ToastRunnable implements Runnable {
	final String message;
	final Activity activity;

	ToastRunnable(String message, Activity activity) {
		this.message = message;
		this.activity = activity;
	}
	public void run() {
		// A null message does nothing. The two trimmed token-error messages show a login-expired
		// toast and open LoginActivity with a slide-in. The signature message is ignored, and any
		// other text is toasted as given.
		if (message != null) {
			if("令牌错误".equals(message.trim())){
				Toast.makeText(activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				ActivityAnim.slideInFromRight(activity);
			}else if("token无效".equals(message.trim())){
				Toast.makeText(activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				ActivityAnim.slideInFromRight(activity);
			}else if("签名无效".equals(message.trim())){
				// 签名无效时不提示
			}else{
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Login screen that unlocks with a drawn gesture. initViews shows a masked phone number in the
 * greeting and attaches a GestureLockManager whose listener receives this activity; failCount,
 * loginCallback and the tip view are package-visible for that helper code. The two text links
 * clear the saved login and jump to LoginActivity or LoginCheckActivity. A second back press
 * within two seconds sends the task to the background instead of closing the screen.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.interfaces.LoginDialogCallBack;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.gestureLock.widget.GestureLockManager;

/**
 * 用来重新登录
 * 
 */
public class GestureLoginActivity extends Activity implements View.OnClickListener {

	private TextView otherLoginView;
	private FrameLayout gestureContainer;
	GestureLockManager gestureLockView;
	private boolean hasGestureSet;
	TextView setGestureTipView;
    private TextView forgetGestureView;
    private TextView userView;
	int failCount = 5;
	LoginDialogCallBack loginCallback = new GestureLoginDialogCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_login);
		initViews();
		bindListeners();
		// Runs after initViews, since gestureLockView is only created there.
		gestureLockView.setFocusable(false);
	}

	private void bindListeners() {
		otherLoginView.setOnClickListener(this);
		forgetGestureView.setOnClickListener(this);
	}

	private void initViews() {
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		setGestureTipView = (TextView) findViewById(R.id.tv_set_gesture);
		otherLoginView = (TextView) findViewById(R.id.tv_other_method_login);
		forgetGestureView = (TextView) findViewById(R.id.tv_forget_gesture);
		userView = (TextView) findViewById(R.id.tv_user);
		setGestureTipView.setText("请输入手势密码");
		setGestureTipView.setTextColor(getResources().getColor(R.color.white));
		String userPhone = PrefsUtil.getString(this, "user_name");
		// Only an 11-character name is masked: 12345678901 becomes 123****8901, keeping the first
		// three characters and the last four from index 7. Any other length is shown unchanged.
		if(userPhone != null && userPhone.length() == 11){
			userPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7,11);
		}
		userView.setText("示例宝欢迎您," + userPhone);

		// 手势密码操作工具类
		gestureLockView = new GestureLockManager(this,
				false, "", new GestureLoginListener(this));
		gestureLockView.attachTo(gestureContainer);
	}

	boolean isValidGesture(String pwd) {
		// A pattern needs at least four characters: "1234" passes, while "123" or an empty string
		// fails.
		if (TextUtils.isEmpty(pwd) || pwd.length() < 4) {
			return false;
		} else
			return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_other_method_login:// 登录
			
			clearLoginInfo(this);
			gotoActivity(LoginActivity.class);
			break;
		case R.id.tv_forget_gesture://忘记手势密码
			clearLoginInfo(this);
			gotoActivity(LoginCheckActivity.class);
			break;
		}
	}
	
	void gotoActivity(Class className) {
		Intent intent = new Intent(this, className);
		// CLEAR_TOP finishes any activities above an existing instance of the target, and finish
		// then removes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		ActivityAnim.slideInFromRight(this);
		// The pending gesture check is cleared on this way out; the double-back path in
		// dispatchKeyEvent sets the same flag.
		MainTabActivity.gestureCheckPending = false;
	}

	public static void clearLoginInfo(Context context) {
		// Every saved credential and the gesture setting are wiped, so the next screen starts
		// logged out.
		PrefsUtil.putBoolean(context, "open_gesture", false);
		PrefsUtil.putString(context, "gesture_pwd", "");
		PrefsUtil.putString(context, "user_id", "");
		PrefsUtil.putString(context, "user_name", "");
		PrefsUtil.putString(context, "token", "");
	}

	private long lastBackTime = 0;
	private final long backIntervalMs = 2000;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 2000 ms after the last, only shows the hint and
			// records the time.
			if (System.currentTimeMillis() - lastBackTime > backIntervalMs) {
				Toast.makeText(this, R.string.double_back_quit,
						Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
				// Returning false without calling super keeps the back key-down from the default
				// handling, so back never closes this screen.
				return false;
			} else {
				// Marks the gesture check as pending before the task goes to the background.
				MainTabActivity.gestureCheckPending = true;
				moveTaskToBack(true);
				return false;
			}
		}

		return super.dispatchKeyEvent(event);
	}
}

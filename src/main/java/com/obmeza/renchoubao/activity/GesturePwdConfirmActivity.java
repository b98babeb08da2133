/*
 * Screen that asks for the existing gesture pattern. initViews attaches a GestureLockManager whose
 * listener receives this activity. readIntentExtras then loads the change_gesture_pwd and
 * open_gesture flags into package-visible fields that the helper code can read, and onNewIntent
 * reloads them. The forget link has its own listener, and gotoActivity leaves through a cleared
 * stack.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.interfaces.LoginDialogCallBack;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.gestureLock.widget.GestureLockManager;

public class GesturePwdConfirmActivity extends Activity{
	
	private FrameLayout gestureContainer;
	GestureLockManager gestureLockView;
    private TextView forgetGestureView;
    TextView setGestureTipView;
    private boolean hasGestureSet;
    boolean changeGesturePwd = false;
    boolean openGesture = false;
	int failCount = 5;
	
    LoginDialogCallBack loginCallback = new GesturePwdConfirmDialogCallback(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_pwd_confirm);
		initViews();
		bindListeners();
		readIntentExtras();
		
	}

	private void readIntentExtras() {
		try {
			// Both flags fall back to false when the extras are missing.
			changeGesturePwd = getIntent().getBooleanExtra("change_gesture_pwd", false);
			openGesture = getIntent().getBooleanExtra("open_gesture", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent first, so readIntentExtras sees the new flags.
		setIntent(intent);
		readIntentExtras();
		super.onNewIntent(intent);
	}
	
	private void bindListeners() {
		forgetGestureView.setOnClickListener(new GesturePwdConfirmClickListener(this));
	}

	private void initViews() {
		setGestureTipView = (TextView)findViewById(R.id.tv_set_gesture);
		forgetGestureView = (TextView)findViewById(R.id.tv_forget_gesture);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		gestureLockView = new GestureLockManager(this, 
				false, "", new GesturePwdConfirmListener(this));
		gestureLockView.attachTo(gestureContainer);
		setGestureTipView.setText("请输入手势密码");
		setGestureTipView.setTextColor(getResources().getColor(R.color.white));
	}
	
	boolean isValidGesture(String pwd) {
		// At least four characters: "1234" is valid, while "123" or an empty string is not.
		if(TextUtils.isEmpty(pwd) || pwd.length()<4){
			return false;
		} else return true;
	}
	
	void gotoActivity(Class className) {
		Intent intent = new Intent(this, className); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent); 
		finish();
		ActivityAnim.slideInFromRight(this);
		// Cleared here; GestureLoginActivity sets the same flag when the user presses back twice.
		MainTabActivity.gestureCheckPending = false;
	}
}

/*
 * Settings screen for the gesture password. It reads the "open_gesture" preference on every
 * resume, so changes made on other screens show up when the user comes back. When the password is
 * on, the change-password row is shown and the note is hidden; when it is off, the row is hidden
 * and the note is shown. Tapping the row opens GesturePwdConfirmActivity marked for changing the
 * password. Switch toggles are handled by GestureSwitchListener, which is given this activity.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;
import com.obmeza.renchoubao.view.switchbutton.SwitchButton;

public class CloseGesturePwdActivity extends Activity implements
		View.OnClickListener {
	/** 手势密码switch,上面说明，下面修改显示或隐藏 **/
	private SwitchButton gestureSwitch;
	private TextView gestureNote;
	private RelativeLayout gestureLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close_gesture_pwd);
		initTitle();
		initViews();
		// bindListeners runs after initViews because it uses the row and switch fields that
		// initViews sets.
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 根据是否开启手势密码显示相应 文字、修改密码按钮
		boolean isOpen = PrefsUtil.getBoolean(this, "open_gesture");

		Log.d("open_gesture", isOpen + "   sfs");
		// The switch state and the two visibilities are set together from the same preference
		// value, so they always match.
		gestureSwitch.setChecked(isOpen);
		if (isOpen) {
			gestureLayout.setVisibility(View.VISIBLE);
			gestureNote.setVisibility(View.GONE);
		} else {
			gestureLayout.setVisibility(View.GONE);
			gestureNote.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * title初始化
	 */
	private void initTitle() {
		TitleView title = (TitleView) this.findViewById(R.id.title);
		title.setTitle("手势密码");
		title.setBackVisible(true);
		title.setOnBackClickListener(new CloseGesturePwdTitleBackListener(this));
	}

	/**
	 * listener
	 */
	private void bindListeners() {
		gestureLayout.setOnClickListener(this);
		gestureSwitch
				.setOnCheckedChangeListener(new GestureSwitchListener(this));
	}

	private void initViews() {
		gestureLayout = (RelativeLayout) this
				.findViewById(R.id.rl_change_gesture_pwd);
		gestureSwitch = (SwitchButton) findViewById(R.id.sw_gesture);
		gestureNote = (TextView) this.findViewById(R.id.tv_gesture_note);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_change_gesture_pwd: // 跳转到手势修改的密码验证
			// Both extras are set to true: one marks the confirm screen as a password change, the
			// other says the gesture password is on. SINGLE_TOP reuses the confirm screen if it is
			// already on top.
			Intent intent = new Intent(CloseGesturePwdActivity.this,
					GesturePwdConfirmActivity.class);
			// 去除重复的activity
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// 标志为修改手势密码
			intent.putExtra("change_gesture_pwd", true);
			intent.putExtra("open_gesture", true);
			startActivity(intent);
			// 切换动画
			ActivityAnim.slideInFromRight(CloseGesturePwdActivity.this);
			break;
		default:
			break;
		}
	}
}

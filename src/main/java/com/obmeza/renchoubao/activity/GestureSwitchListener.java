/*
 * Reacts to the gesture-password switch on CloseGesturePwdActivity by opening the screen that
 * performs the change, rather than writing the preference itself.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.PrefsUtil;

class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final CloseGesturePwdActivity activity;

	GestureSwitchListener(CloseGesturePwdActivity context) {
		this.activity = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a toggle that differs from the stored open_gesture flag does anything, so setting
		// the switch to the saved state starts no screen.
		if (PrefsUtil.getBoolean(activity, "open_gesture") != isChecked) {
			Intent intent;
			if (isChecked) {// 开启手势密码
				intent = new Intent(activity, LoginCheckActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else {
				intent = new Intent(activity, GesturePwdConfirmActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// isChecked is always false in this branch, so the extra is the string "false".
				intent.putExtra("open_gesture", "" + isChecked);
			}

			activity.startActivity(intent);
			ActivityAnim.slideInFromRight(activity);
		}
	}
}

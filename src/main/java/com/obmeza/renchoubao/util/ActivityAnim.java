/*
 * Applies paired slide animations to an activity transition; call right after startActivity or
 * finish so it affects that transition.
 */
package com.obmeza.renchoubao.util;

import android.app.Activity;

import com.renchoubao.mobile2.R;

public class ActivityAnim {
	public static void slideInFromRight(Activity activity) {
		activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}
	
	public static void slideInFromLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
	}
	
}

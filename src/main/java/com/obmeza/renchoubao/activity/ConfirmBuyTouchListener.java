/*
 * On any touch, moves focus to the scroll view and hides the soft keyboard opened for the
 * recommend-code field.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConfirmBuyTouchListener implements View.OnTouchListener {

	final ConfirmBuyActivity activity;

	ConfirmBuyTouchListener(ConfirmBuyActivity context) {
		this.activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Taking focus away from etRecommendRcode fires RecommendCodeFocusListener with hasFocus
		// false, which starts the invite-code check.
		activity. scrollView.setFocusable(true);
		activity. scrollView.setFocusableInTouchMode(true);
		activity. scrollView.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity. etRecommendRcode.getWindowToken(), 0);
		// Returning false leaves the event unconsumed, so the scroll view still handles it.
		return false;
	}
}

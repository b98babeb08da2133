/*
 * Handles the title bar's back press by finishing ConfirmPayActivity and then calling
 * ActivityAnim.slideInFromLeft on it.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class ConfirmPayTitleListener implements TitleView.TitleBackListener {

	final ConfirmPayActivity activity;

	ConfirmPayTitleListener(ConfirmPayActivity context) {
		this.activity = context;
	}

	@Override
	public void onBackClick() {
		activity.finish();
		ActivityAnim.slideInFromLeft(activity);
	}

}

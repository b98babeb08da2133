/*
 * Handles the title bar's back press by finishing ConfirmBuyActivity and then calling
 * ActivityAnim.slideInFromLeft on the same activity.
 */
package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class ConfirmBuyTitleListener implements TitleView.TitleBackListener {

	final ConfirmBuyActivity activity;

	ConfirmBuyTitleListener(ConfirmBuyActivity context) {
		this.activity = context;
	}

	@Override
	public void onBackClick() {
		activity.finish();
		ActivityAnim.slideInFromLeft(activity);
	}
}

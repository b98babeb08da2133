/*
 * Lets the capital header share MyMoneyFragment's click handling; it holds only the fragment it
 * forwards to.
 */
package com.obmeza.renchoubao.fragment;

import android.view.View;

import com.obmeza.renchoubao.interfaces.FreshCapitalInterface;

/**
 * Hands the capital header's clicks to MyMoneyFragment.onClick.
 */
class FreshCapitalListener implements FreshCapitalInterface {

	FreshCapitalListener(MyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCapitalClick(View v) {
		fragment.onClick(v);
	}

	final MyMoneyFragment fragment;
}

/*
 * Implemented by the screen that hosts that header; v is the clicked view.
 */
package com.obmeza.renchoubao.interfaces;

import android.view.View;

/**
 * Receives clicks on the capital record entry of the money tab's header.
 */
public interface FreshCapitalInterface {
	void onCapitalClick(View v);
}

/*
 * Base tab fragment whose empty onClick lets subclasses register themselves as click listeners and
 * override the method only when needed.
 */
package com.obmeza.renchoubao.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Superclass of the tab fragments; each passes itself as the click listener of its views.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}

/*
 * Home tab fragment that only inflates fragment_home; getInstance returns the single instance made
 * when the class loads, every time.
 */
package com.obmeza.renchoubao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renchoubao.mobile2.R;

/**
 * Home tab: the dark start page under MainTabActivity's black tab bar.
 */
public class HomeFragment extends BaseFragment {

	private static HomeFragment instance = new HomeFragment();

	public static HomeFragment getInstance() {
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}
}

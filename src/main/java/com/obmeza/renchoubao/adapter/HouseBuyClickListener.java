/*
 * Click handler for one row of HouseAdapter. It opens the house detail screen with a right slide.
 */
package com.obmeza.renchoubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obmeza.renchoubao.activity.HouseDetailActivity;
import com.obmeza.renchoubao.util.ActivityAnim;

/**
 * Opens the house detail of one row. HouseDetailActivity reads "id" with getString, so the int id
 * is sent as a String.
 */
class HouseBuyClickListener implements View.OnClickListener {
	final HouseAdapter adapter;
	/**
	 * The position is fixed at construction, so a row bound to a different position needs a new
	 * listener.
	 */
	final int position;

	HouseBuyClickListener(HouseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, HouseDetailActivity.class);
		intent.putExtra("id", String.valueOf(adapter.houseItems.get(position).id));
		adapter.context.startActivity(intent);
		// adapter.context is cast to Activity, so the adapter must be built with an Activity.
		ActivityAnim.slideInFromRight((Activity) adapter.context);
	}
}

/*
 * Runnable that ProjectListCallback posts with a fetched page. It places the page in
 * MyMoneyFragment's adapter according to loadMode and then updates the all-loaded flag through
 * checkAllLoaded.
 */
package com.obmeza.renchoubao.fragment;

import android.util.Log;

import com.obmeza.renchoubao.api.model.ProjectList;

import java.util.ArrayList;

class ProjectListUpdateTask implements Runnable {

	
	ProjectListUpdateTask(ProjectListCallback callback,ArrayList list,
			ProjectList response) {
		this.callback = callback;
		this.list = list;
		this.response = response;
	}

	@Override
	public void run() {
		switch (callback.fragment.loadMode) {
		case 0:
			callback.fragment.adapter.setItems(list);
			callback.fragment.checkAllLoaded(response);
			break;

		case 1:
			ArrayList<ProjectList.ProjectItem> datas = callback.fragment.adapter.getItems();
			// With PAGE_SIZE 5 and 12 items held, rest is 2; for pageIndex 3, start is 10, so rows
			// 11 and 10 are removed before the reloaded page is appended.
			int rest = datas.size() % MyMoneyFragment.PAGE_SIZE;
			Log.d("more", "more: " + rest);
			if (rest != 0) {
				// drop the incomplete last page before appending the reloaded one
				int start = (callback.fragment.pageIndex - 1) * MyMoneyFragment.PAGE_SIZE;
				// Removing from the end keeps the lower indices valid while rows are being
				// deleted.
				for (int i = datas.size() - 1; i >= start; i--) {
					callback.fragment.adapter.removeItem(i);
				}
			}
			callback.fragment.adapter.addItems(list);
			callback.fragment.checkAllLoaded(response);
			break;

		// Any loadMode other than 0 or 1 leaves the adapter and the all-loaded flag unchanged.
		default:
			break;
		}
	}

	final ProjectListCallback callback;
	final ArrayList list;
	final ProjectList response;
}

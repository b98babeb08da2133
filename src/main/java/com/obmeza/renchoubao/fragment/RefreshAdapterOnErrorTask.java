/*
 * Runnable that ProjectListCallback posts after a failed request, so the adapter redraws the items
 * it already holds.
 */
package com.obmeza.renchoubao.fragment;

class RefreshAdapterOnErrorTask implements Runnable {

	RefreshAdapterOnErrorTask(ProjectListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.refresh();
	}

	final ProjectListCallback callback;
}

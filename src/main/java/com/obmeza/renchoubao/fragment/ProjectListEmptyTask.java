/*
 * Runnable that ProjectListCallback posts on a non-zero reply code, to redraw the adapter's
 * current items.
 */
package com.obmeza.renchoubao.fragment;

class ProjectListEmptyTask implements Runnable {

	ProjectListEmptyTask(ProjectListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.refresh();
	}

	final ProjectListCallback callback;
}

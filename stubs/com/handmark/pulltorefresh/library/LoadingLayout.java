/*
 * Stand-in for the PullToRefresh library's loading label (com.handmark.pulltorefresh.library), written from the
 * app's call setLastUpdatedLabel(CharSequence). It holds the label shown above the list while pulling down and
 * below it while pulling up.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Unlike the library's LoadingLayout, which is an abstract FrameLayout view, this is a plain
 * object that holds two labels.
 */
public class LoadingLayout {

	final TextView header;
	final TextView footer;
	private CharSequence lastUpdated;

	LoadingLayout(Context context) {
		header = newLabel(context);
		footer = newLabel(context);
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setVisibility(View.GONE);
		return label;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
		header.setText(text());
		footer.setText(text());
	}

	void show(boolean top) {
		TextView label = top ? header : footer;
		label.setText(text());
		label.setVisibility(View.VISIBLE);
	}

	void hide() {
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	private CharSequence text() {
		return lastUpdated == null ? "正在加载..." : "正在加载...\n最后更新：" + lastUpdated;
	}
}

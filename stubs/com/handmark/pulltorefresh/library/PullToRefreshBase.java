/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written from the app's calls.
 * A vertical LinearLayout around the refreshable view: a drag down while the view is at its top calls
 * onPullDownToRefresh, a drag up while it shows its end calls onPullUpToRefresh, both on release; the loading
 * label shows until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** The app's flag: true once every page has been loaded. */
	public static boolean allLoaded;

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Distance of a drag, in dp, that refreshes on release. */
	private static final int PULL_DISTANCE_DP = 40;

	private final T refreshableView;
	private final LoadingLayout loadingLayout;
	private final int touchSlop;
	private final int pullDistance;
	private OnRefreshListener2<T> listener;
	private float downY;
	private boolean refreshing;

	/**
	 * The library's constructor builds the refreshable view itself through createRefreshableView;
	 * here the subclass passes the view in.
	 */
	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.refreshableView = refreshableView;
		loadingLayout = new LoadingLayout(context);
		addView(loadingLayout.header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(loadingLayout.footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** True when the refreshable view shows its first item at the top. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its last item at the bottom. */
	protected abstract boolean isReadyForPullUp();

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public LoadingLayout getLoadingLayoutProxy() {
		return loadingLayout;
	}

	public void onRefreshComplete() {
		refreshing = false;
		loadingLayout.hide();
	}

	/** 1 for a pull down, -1 for a pull up, 0 for neither, for a drag of dy past the given distance. */
	private int pullDirection(float dy, int distance) {
		if (dy > distance && isReadyForPullDown()) {
			return 1;
		}
		if (dy < -distance && isReadyForPullUp()) {
			return -1;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			return false;
		}
		// Take the drag from the list once it starts in a direction that can refresh.
		return event.getAction() == MotionEvent.ACTION_MOVE && !refreshing
				&& pullDirection(event.getY() - downY, touchSlop) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// The library scrolls its header into view while the drag goes on; this stub decides
			// the refresh only on release.
			int direction = pullDirection(event.getY() - downY, pullDistance);
			if (direction != 0 && !refreshing && listener != null) {
				refreshing = true;
				loadingLayout.show(direction > 0);
				if (direction > 0) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			}
			break;
		}
		return true;
	}
}

/*
 * Stand-in for HackyViewPager (uk.co.senab.photoview), the PhotoView sample's pager, which the PhotoView library
 * itself does not ship; written from the app's calls. A ViewPager that ignores the IllegalArgumentException a
 * pinch on a zoomed PhotoView can raise while the pager intercepts touches.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}

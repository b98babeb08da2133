/*
 * The pad keeps all its state in fields: pattern holds the marked digits, while drawing and the
 * last touch drive the line to the finger. The cell sizes are recomputed before each touch and
 * each draw. Down cancels any pending clear, empties pattern and calls onStart; move marks points;
 * up reports the pattern. clearDelayed later empties the pad and calls onReset.
 */
package com.obmeza.renchoubao.view.gestureLock.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.gestureLock.widget.listener.GestureListener;

/**
 * Gesture lock pad: 3x3 points numbered 1-9 row by row, each in the middle of one third of the
 * view's width and height. Down and move mark the point under the finger; up hands the marked
 * numbers in order (e.g. "1235") to the listener. The drawing stays until clearDelayed.
 * Also keeps the saved pattern in the "gesture_pwd" preference.
 */
public class GestureLockManager extends View {

	private final GestureListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Touched point numbers in order **/
	private final StringBuilder pattern = new StringBuilder();
	/**
	 * A single shared task, so removeCallbacks on touch-down can cancel a clear that is still
	 * pending.
	 */
	private final Runnable clearTask = new ClearTask();
	private boolean drawing;
	private float touchX, touchY;
	private float cellWidth, cellHeight, radius;

	/**
	 * isVerify and password are not used: every caller passes false and "" and checks the drawn
	 * pattern itself.
	 */
	public GestureLockManager(Activity context, boolean isVerify, String password,
			GestureListener listener) {
		super(context);
		this.listener = listener;
	}

	/** Adds the pad to the container, filling it. */
	public void attachTo(FrameLayout parent) {
		parent.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Clears the drawn pattern after delayMs and then calls onReset. */
	public void clearDelayed(long delayMs) {
		// The delay runs on the view's handler, so ClearTask runs on the main thread; a touch-down
		// before then cancels it.
		postDelayed(clearTask, delayMs);
	}

	public String getSavedPassword(Context context) {
		return PrefsUtil.getString(context, "gesture_pwd");
	}

	public void savePassword(Context context, String password) {
		PrefsUtil.putString(context, "gesture_pwd", password);
	}

	/**
	 * Grid size from the view's own size; before the first layout, from the container's set size,
	 * else the screen width (square).
	 */
	private void measureGrid() {
		int width = getWidth();
		int height = getHeight();
		// Before layout the size is zero, so the container's explicit size is used. A non-positive
		// width, such as MATCH_PARENT or WRAP_CONTENT, falls back to the screen width, and such a
		// height copies the width.
		if (width == 0 || height == 0) {
			ViewGroup.LayoutParams params = ((View) getParent()).getLayoutParams();
			width = params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels;
			height = params.height > 0 ? params.height : width;
		}
		cellWidth = width / 3f;
		cellHeight = height / 3f;
		// A radius of a third of the smaller cell side leaves gaps between circles, so a touch
		// lies in at most one. For example, 300 by 300 px gives cells of 100 and a radius of 33.3.
		radius = Math.min(cellWidth, cellHeight) / 3f;
	}

	private float centerX(int point) {
		// For point 6, column (6-1)%3 = 2 gives x = 2.5 cell widths, and centerY's row (6-1)/3 = 1
		// gives y = 1.5 cell heights.
		return ((point - 1) % 3 + 0.5f) * cellWidth;
	}

	private float centerY(int point) {
		return ((point - 1) / 3 + 0.5f) * cellHeight;
	}

	/** Marks the point whose circle holds (x, y), once. */
	private void markPoint(float x, float y) {
		for (int point = 1; point <= 9; point++) {
			float dx = x - centerX(point);
			float dy = y - centerY(point);
			// Squared distances avoid a square root. The indexOf check adds each digit at most
			// once, so passing back over a point adds nothing.
			if (dx * dx + dy * dy <= radius * radius
					&& pattern.indexOf(String.valueOf(point)) < 0) {
				pattern.append(point);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		measureGrid();
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke cancels a pending clear, so it does not wipe the fresh drawing.
			removeCallbacks(clearTask);
			pattern.setLength(0);
			drawing = true;
			listener.onStart();
			markPoint(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			markPoint(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			// The pattern is empty if no circle was touched; either way it stays drawn until
			// clearDelayed runs.
			listener.onComplete(pattern.toString());
			break;
		default:
			break;
		}
		invalidate();
		// Returning true claims the gesture, so move and up events keep arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		measureGrid();
		int green = getResources().getColor(R.color.common_green_color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 8);
		paint.setColor(green);
		// Each digit char minus '0' gives its point number, for example '3' gives 3, and each
		// consecutive pair is joined by a line.
		for (int i = 1; i < pattern.length(); i++) {
			int from = pattern.charAt(i - 1) - '0';
			int to = pattern.charAt(i) - '0';
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (drawing && pattern.length() > 0) {
			int last = pattern.charAt(pattern.length() - 1) - '0';
			// While the finger is down, a line runs from the last marked point to the current
			// touch.
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int point = 1; point <= 9; point++) {
			boolean marked = pattern.indexOf(String.valueOf(point)) >= 0;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(marked ? green : getResources().getColor(R.color.common_gray_color));
			canvas.drawCircle(centerX(point), centerY(point), radius, paint);
			if (marked) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(point), centerY(point), radius / 3, paint);
			}
		}
	}

	private class ClearTask implements Runnable {
		@Override
		public void run() {
			pattern.setLength(0);
			invalidate();
			listener.onReset();
		}
	}
}

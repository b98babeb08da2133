/*
 * Draws nine dots from the path string alone. setPath stores the string and invalidates, and
 * onDraw recomputes the grid from the current size on every draw.
 */
package com.obmeza.renchoubao.view.gestureLock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renchoubao.mobile2.R;

/**
 * Small 3x3 preview of a gesture: the points named in the path (numbers 1-9) are green, the others
 * gray.
 */
public class GestureLockIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public GestureLockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPath(String path) {
		this.path = path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default is 36 dp, for example 72 px at density 2, used unless the parent's spec
		// fixes or limits the size.
		int size = (int) (36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		float radius = Math.min(cellWidth, cellHeight) / 4f;
		for (int point = 1; point <= 9; point++) {
			// A digit counts if it appears anywhere in the path, so order and repeats do not
			// matter.
			paint.setColor(getResources().getColor(path.indexOf(String.valueOf(point)) >= 0
					? R.color.common_green_color : R.color.common_gray_color));
			// For point 5, column (5-1)%3 = 1 and row (5-1)/3 = 1, so its centre is at 1.5 cell
			// widths and 1.5 cell heights.
			canvas.drawCircle(((point - 1) % 3 + 0.5f) * cellWidth,
					((point - 1) / 3 + 0.5f) * cellHeight, radius, paint);
		}
	}
}

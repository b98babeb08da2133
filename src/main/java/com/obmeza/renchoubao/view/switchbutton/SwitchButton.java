/*
 * Draws itself entirely from isChecked: a pill-shaped track with a circular thumb at one end.
 * setChecked is overridden to redraw whenever the state is set.
 */
package com.obmeza.renchoubao.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.renchoubao.mobile2.R;

/**
 * On/off switch: a rounded track, green when on and gray when off, with a white thumb on the
 * right or left. A click toggles it (CompoundButton).
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable lets CompoundButton's click toggle the state, which goes through
		// setChecked and so redraws.
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default is 50 by 30 dp, for example 100 by 60 px at density 2, unless the parent's
		// spec fixes the size.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		paint.setColor(getResources().getColor(
				isChecked() ? R.color.common_green_color : R.color.common_gray_color));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(getResources().getColor(R.color.white));
		// At 100 by 60 px the radius is 30, so the thumb centre sits at x 70 when on and x 30 when
		// off; radius - 2 leaves a 2 px rim of track around it.
		float thumbX = isChecked() ? getWidth() - radius : radius;
		canvas.drawCircle(thumbX, radius, radius - 2, paint);
	}
}

/*
 * A plain ImageView subclass that adds no behavior; both constructors pass straight through.
 */
package com.obmeza.renchoubao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 海报图片
 */
public class MyPosterView extends ImageView {

	public MyPosterView(Context context) {
		super(context);
	}

	public MyPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

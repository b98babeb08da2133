/*
 * Inflates view_title into itself and exposes setters for the title and for the visibility of the
 * back and right buttons. Back clicks reach this view as its OnClickListener, which forwards them
 * to a TitleBackListener.
 */
package com.obmeza.renchoubao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renchoubao.mobile2.R;

/**
 * Title bar: back on the left (hidden until setBackVisible(true)), the title in the middle and a
 * right button (hidden until setRightButtonVisible(true)).
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

	public interface TitleBackListener {
		void onBackClick();
	}

	private TextView backView;
	private TextView titleText;
	private TextView rightButton;
	private TitleBackListener backListener;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
		backView = (TextView) findViewById(R.id.tv_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		rightButton = (TextView) findViewById(R.id.tv_title_right);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setBackVisible(boolean visible) {
		backView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonVisible(boolean visible) {
		rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnBackClickListener(TitleBackListener listener) {
		backListener = listener;
		// The listener is stored before the click handler is set, so a click cannot arrive first;
		// the right button gets no click handler here.
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only backView has this view as its click listener, so every click here is a back click.
		backListener.onBackClick();
	}
}

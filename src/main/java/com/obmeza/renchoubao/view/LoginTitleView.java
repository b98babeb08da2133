/*
 * A compound title bar that inflates view_login_title into itself, looks up its three text views
 * once, and forwards every setter to one of them. Only the two-argument constructor exists, which
 * is the one layout inflation calls.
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
 * Title bar with a text button on each side and the title in the middle.
 */
public class LoginTitleView extends RelativeLayout {

	private TextView leftText;
	private TextView titleText;
	private TextView rightText;

	public LoginTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes this RelativeLayout the parent of the inflated children, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.view_login_title, this, true);
		leftText = (TextView) findViewById(R.id.tv_login_title_left);
		titleText = (TextView) findViewById(R.id.tv_login_title_text);
		rightText = (TextView) findViewById(R.id.tv_login_title_right);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setLeftText(String text) {
		leftText.setText(text);
	}

	public void setRightText(String text) {
		rightText.setText(text);
	}

	public void setLeftVisible(boolean visible) {
		// GONE also frees the button's space in the layout, not just hides it.
		leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightVisible(boolean visible) {
		rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}
}

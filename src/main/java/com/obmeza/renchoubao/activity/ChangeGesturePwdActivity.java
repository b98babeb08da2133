/*
 * Screen for setting a gesture password. A GestureLockManager is attached to the gesture
 * container, and it reports each drawn pattern to GestureLockListener. That listener is given this
 * activity and works with its package-visible fields: isFirstSet, firstPattern, confirmPattern,
 * tipText, and the setIndicatorPattern method. The small indicator shows the pattern drawn so far.
 * The reset text puts the screen back into the first-draw state. The title shows only a right-hand
 * "跳过" action, which is handled by ChangeGesturePwdBackListener.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.view.LoginTitleView;
import com.obmeza.renchoubao.view.gestureLock.widget.GestureLockIndicator;
import com.obmeza.renchoubao.view.gestureLock.widget.GestureLockManager;

/**
 * 修改手势密码
 */
public class ChangeGesturePwdActivity extends Activity implements
		View.OnClickListener {

	/** Using to show the indicator of gesture lock **/
	private GestureLockIndicator gestureIndicator;
	/** Using to show some tips **/
	TextView tipText;

	/** Using to show reset button **/
	TextView resetText;

	private FrameLayout gestureContainer;
	String firstPattern = null;
	private String savedPattern;
	private int lockState;
	/**
	 * Public keys under which callers can pass extras to this screen.
	 */
	public static final String KEY_INTENT_CODE = "PARAM_INTENT_CODE";
	public static final String KEY_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
	public static final String KEY_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	/** Draws the gesture lock and reports the drawn pattern **/
	GestureLockManager gestureLockView;
	/** Current state is first draw your gestures */
	boolean isFirstSet = true;
	/** The temp input pattern for confirm */
	String confirmPattern = null;
	private String tempPattern = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_gesture_pwd);
		initTitle();
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTitle() {
		LoginTitleView title = (LoginTitleView) this.findViewById(R.id.title);
		title.setTitle("设置手势密码");
		title.setLeftVisible(false);
		title.setRightVisible(true);
		title.setRightText("跳过");
		title.setRightClickListener(new ChangeGesturePwdBackListener(this));
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		resetText = (TextView) this.findViewById(R.id.text_reset);
		resetText.setClickable(false);
		gestureIndicator = (GestureLockIndicator) this
				.findViewById(R.id.lock_indicator);
		tipText = (TextView) this.findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) this
				.findViewById(R.id.gesture_container);
		// The manager has to exist before attachTo, which places its drawing view inside the
		// container.
		gestureLockView = new GestureLockManager(this, false, "",
				new GestureLockListener(this));
		gestureLockView.attachTo(gestureContainer);
		// Starts with an empty indicator, so no dots are lit before the first draw.
		setIndicatorPattern("");

	}

	/**
	 * 绑定listeners
	 */
	private void bindListeners() {
		resetText.setOnClickListener(this);
	}

	/**
	 * Indicator下面的手势显示
	 * 
	 * @param gesturePwdString
	 */
	void setIndicatorPattern(String gesturePwdString) {
		gestureIndicator.setPath(gesturePwdString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_reset:
			// Setting isFirstSet back to true means the next pattern drawn is treated as a first
			// entry and not as a confirmation.
			isFirstSet = true;
			setIndicatorPattern("");
			tipText.setText(getString(R.string.set_gesture_pattern));
			break;

		case R.id.text_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Valid means non-empty and at least 4 characters long; a 3-character pattern string fails and
	 * a 4-character one passes.
	 */
	final boolean isValidPattern(String password) {
		return !TextUtils.isEmpty(password) && password.length() >= 4;
	}

	private Bitmap captureViewBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = null;
		try {
			if (view.getDrawingCache() != null) {
				// The drawing cache is scaled to exactly 256 by 192 pixels, with filtering off.
				bitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), 256,
						192, false);
			} else {
				// 没有绘制缓存时返回null
				Drawable drawable = getResources().getDrawable(
						R.drawable.ic_about);
				((BitmapDrawable) drawable).getBitmap();
			}
			// The finally block still runs after this return, so the cache is released before the
			// caller receives the bitmap.
			return bitmap;
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError while scaling is caught, and the method falls through to return
			// null.
			e.printStackTrace();
		} finally {
			view.setDrawingCacheEnabled(false);
			view.destroyDrawingCache();
		}
		return null;
	}
}

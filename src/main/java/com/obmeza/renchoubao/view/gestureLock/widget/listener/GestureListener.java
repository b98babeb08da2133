/*
 * onStart comes on touch-down, onComplete on lift, and onReset after clearDelayed empties the pad.
 */
package com.obmeza.renchoubao.view.gestureLock.widget.listener;

/**
 * Events of GestureLockManager: the finger goes down, a pattern is finished (the touched point
 * numbers 1-9 in order, e.g. "1235"), and the drawing is cleared.
 */
public interface GestureListener {
	void onComplete(String password);

	void onStart();

	void onReset();
}

/*
 * Callback for a wheel value change, receiving the old and new values.
 */
package com.ma.route.activity;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}

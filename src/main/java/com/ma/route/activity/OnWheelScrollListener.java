/*
 * Callbacks fired when a wheel's scrolling starts and when it finishes.
 */
package com.ma.route.activity;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

/*
 * Callback for a tap on a wheel item, receiving that item's index.
 */
package com.ma.route.activity;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}

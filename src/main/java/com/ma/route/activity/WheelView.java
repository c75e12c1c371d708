package com.ma.route.activity;

import android.content.Context;
import android.view.View;

// The wheel that the wheel listeners are told about
public class WheelView extends View {

	/**
	 * A plain View with no drawing or touch handling of its own.
	 */
	public WheelView(Context context) {
		super(context);
	}
}

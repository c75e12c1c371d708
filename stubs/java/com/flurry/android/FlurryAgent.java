/*
 * Stand-in for the Flurry analytics SDK, which no registry serves: analytics are not rebuilt.
 * It only logs what it is given.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void setContinueSessionMillis(long millis) {
		Log.d(TAG, "continue session millis " + millis);
	}

	/**
	 * Ignores apiKey, which Flurry uses to identify the app.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "start session " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "end session " + context.getClass().getSimpleName());
	}

	public static void logEvent(String event) {
		Log.d(TAG, "event " + event);
	}

	public static void logEvent(String event, boolean timed) {
		Log.d(TAG, "event " + event + (timed ? " (timed)" : ""));
	}

	public static void endTimedEvent(String event) {
		Log.d(TAG, "end event " + event);
	}

	public static void onPageView() {
		Log.d(TAG, "page view");
	}
}

/*
 * Stand-in for the Flurry ads SDK, which no registry serves: ads are not rebuilt and none is
 * shown. It only logs what it is given.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class FlurryAds {

	public static void initializeAds(Context context) {
		Log.d("FlurryAds", "initialize ads");
	}

	public static void getAd(Context context, String space, ViewGroup layout, FlurryAdSize size,
			long timeout) {
		Log.d("FlurryAds", "ad " + space + " " + size + " asked for");
	}
}

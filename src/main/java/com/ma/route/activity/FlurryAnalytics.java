/*
 * Wraps Flurry calls behind one lazily created shared instance. setAnalytics or
 * setAnalyticsWithAds starts a session and a timed event, setEvent logs a one-off event, and
 * removeAnalytics must later get the same event name to end that timed event and the session.
 * Every method prints and swallows exceptions.
 */
package com.ma.route.activity;

import android.content.Context;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

public class FlurryAnalytics {
	private static FlurryAnalytics analytics = null;

	private FlurryAnalytics() {

	}

	public static FlurryAnalytics getInstance() {
		if (analytics == null)
			analytics = new FlurryAnalytics();
		return analytics;
	}

	public void setAnalytics(Context context, String event) {
		try {
			// A session started within 5000 ms of the previous one ending continues it, so quick
			// screen switches share one session.
			FlurryAgent.setContinueSessionMillis(5000);
			FlurryAgent.onStartSession(context,
					"YOUR_FLURRY_API_KEY");
			FlurryAgent.logEvent(event, true);
			FlurryAgent.onPageView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAnalyticsWithAds(Context context, String event,
			FrameLayout flurryBanner) {
		try {
			FlurryAgent.setContinueSessionMillis(5000);
			FlurryAgent.onStartSession(context,
					"YOUR_FLURRY_API_KEY");
			FlurryAgent.logEvent(event, true);
			FlurryAgent.onPageView();
			FlurryAds.initializeAds(context);
			// Requests a bottom banner into the given frame under the ad space name BannerBOT.
			FlurryAds.getAd(context, "BannerBOT", flurryBanner,
					FlurryAdSize.BANNER_BOTTOM, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setEvent(String event) {
		try {
			FlurryAgent.logEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeAnalytics(Context context, String event) {
		try {
			FlurryAgent.endTimedEvent(event);
			FlurryAgent.onEndSession(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

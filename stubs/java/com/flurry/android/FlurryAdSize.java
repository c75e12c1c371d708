/*
 * Stand-in for the Flurry ads SDK's ad sizes (ads are not rebuilt).
 */
package com.flurry.android;

public enum FlurryAdSize {
	/**
	 * Flurry also defines BANNER_TOP and FULLSCREEN.
	 */
	BANNER_BOTTOM
}

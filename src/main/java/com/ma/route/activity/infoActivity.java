/*
 * Shows an about screen where a WebView renders fixed HTML text ending in a feedback mail link,
 * and three buttons open the privacy policy, the terms of service or the settings screen. Both
 * policy buttons launch privacyScreen and choose the page through the "text_value" extra. Each
 * button disables itself when clicked, and onResume turns all three back on, so a quick double tap
 * cannot start the target screen twice. onStart and onStop bracket an analytics session that also
 * fills the banner frame.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

public class infoActivity extends Activity {
	LinearLayout ll;
	FrameLayout flurryBanner;
	/**
	 * Extras of the launching intent. The click handlers change this bundle and then pass it on to
	 * every screen started from here.
	 */
	Bundle bundle;
	Button terms, privacy, settings;
	WebView appinfo;
	ListView list;

	/**
	 * The buttons are assigned in onCreate, which runs before the first onResume. Turning them
	 * back on here undoes the setEnabled(false) done on click once the user returns.
	 */
	@Override
	protected void onResume() {
		privacy.setEnabled(true);
		terms.setEnabled(true);
		settings.setEnabled(true);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics errors are caught and printed so a failure there cannot stop the activity from
		// starting; onStop removes the same screen name.
		try {
			FlurryAnalytics.getInstance().setAnalyticsWithAds(infoActivity.this, "About Us",flurryBanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			FlurryAnalytics.getInstance().removeAnalytics(infoActivity.this, "About Us");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.appinfo);
		flurryBanner=(FrameLayout) findViewById(R.id.flurryBanner);
		appinfo = (WebView) findViewById(R.id.apptext);
		settings = (Button) findViewById(R.id.setting);
		// The body text stops mid-sentence so the mail link added below completes it. The &rsquo;
		// entities show as apostrophes because the data is loaded as text/html.
		String text = "RouteIt is a social application tailored for letting "
				+ "users take a virtual tour of various places around the globe. It is an edutainment-based app "
				+ "that intends to help players learn about different cities and cultures while enjoying game-like "
				+ "fun. Each route has been handpicked by Brightpath Labs Travel Consultants and then corroborated"
				+ " with map routes, Street View imagery, POIs, corresponding videos, Pictures, and related Wiki articles."
				+ "<br/><br/>RouteIt exemplifies Brightpath Labs&rsquo;s efforts at developing Edutainment-based products that "
				+ "intend to enable users have fun from something that&rsquo;s deemed educative from the outside. "
				+ "Brightpath Labs is a US-based company with a mission to make it easy for users to learn and adopt "
				+ "the new paradigm of Mobile, Social and Cloud computing.<br/>"
				+ "Please rate the application and also send your feedback to ";
		appinfo.loadData(
				"<html><body bgcolor='black'>"
						+ "<font color='white' >"
						+ text
						+ "<a style=\"color: #00ff00\" href=\"mailto:app.support@brightpath.example\">app.support@brightpath.example"
						+ "</a></font></body></html>", "text/html", "UTF-8");
		privacy = (Button) findViewById(R.id.privacy_policy);
		privacy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				privacy.setEnabled(false);
				Intent myIntent = new Intent(infoActivity.this.getApplicationContext(),privacyScreen.class);
				// The same bundle is reused, so this value replaces one left by the terms button,
				// and the settings screen later receives whichever value was written last.
				bundle.putString("text_value", "privacy");
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}

		});
		terms = (Button) findViewById(R.id.terms);
		terms.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				terms.setEnabled(false);
				Intent myIntent = new Intent(infoActivity.this.getApplicationContext(),privacyScreen.class);
				bundle.putString("text_value", "terms");
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}

		});
		settings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				settings.setEnabled(false);
				Intent newIntent = new Intent(
						infoActivity.this.getApplicationContext(),
						Settings.class);
				newIntent.putExtras(bundle);
				startActivity(newIntent);

			}
		});
	}
}

/*
 * Shows either the terms of service or the privacy policy in a WebView, chosen by the "text_value"
 * extra. While the page loads, a tip appears if a network connection is active; otherwise the tip
 * views are hidden and a short error toast is shown. TipsChromeClient hides the tip once progress
 * reaches 100, and InAppWebViewClient keeps followed links inside the same WebView. onStart and
 * onStop bracket an analytics session with a banner.
 */
package com.ma.route.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class privacyScreen extends Activity {

	WebView webview;
	Bundle bundle;
	FrameLayout flurryBanner;
	TextView tips;
	ImageView tipImage;
	RelativeLayout tip_layout;

	@Override
	public void onBackPressed() {
		// Clears the WebView's back history, its cache including disk files, and saved form data,
		// then destroys it when the user leaves with Back.
		webview.clearHistory();
		webview.clearCache(true);
		webview.clearFormData();
		webview.destroy();
		finish();
		onDestroy();
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			FlurryAnalytics.getInstance().setAnalyticsWithAds(privacyScreen.this, "Terms of services and privacy policy",flurryBanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			FlurryAnalytics.getInstance().removeAnalytics(privacyScreen.this, "Terms of services and privacy policy");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();		
		setContentView(R.layout.privacy);
		flurryBanner=(FrameLayout) findViewById(R.id.flurryBanner);
		tips=(TextView)findViewById(R.id.tips);
		tipImage=(ImageView)findViewById(R.id.tip_icon);
		tip_layout=(RelativeLayout)findViewById(R.id.tip_layout);
		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before isConnected.
		if(networkInfo!=null && networkInfo.isConnected()){
			tips.setText(Tips.getInstance().getTips());
		}else{
			tips.setVisibility(TextView.INVISIBLE);
			tipImage.setVisibility(ImageView.INVISIBLE);
			tip_layout.setVisibility(RelativeLayout.INVISIBLE);
			
			Toast.makeText(getApplicationContext(),  R.string.net_error, Toast.LENGTH_SHORT).show();
		}
		webview = (WebView) findViewById(R.id.textView1);
		TextView title = (TextView) findViewById(R.id.title_page);
		String text_value = bundle.getString("text_value");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new InAppWebViewClient());
		// Only "terms", in any letter case, selects the terms page and sets a new title. Any other
		// value, such as "privacy", loads the policy page under the layout's own title.
		if (text_value.equalsIgnoreCase("terms")) {
			webview.loadUrl("https://www.brightpath.example/ifitnesspedia-legal/terms/");
			title.setText("Brightpath Labs -- Terms of Service");
		} else {
			webview.loadUrl("https://www.brightpath.example/privacy/");
		}
		webview.setWebChromeClient(new TipsChromeClient());
	}

	/**
	 * Loading the URL itself and returning true keeps each followed link in this WebView instead
	 * of handing it to an outside browser.
	 */
	private class InAppWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private class TipsChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress 100 means the page has finished loading, so the tip shown during the wait
			// is hidden.
			if(newProgress==100){
				tips.setVisibility(TextView.INVISIBLE);
				tipImage.setVisibility(ImageView.INVISIBLE);
				tip_layout.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
	}

}

/*
 * Runs a web-based sign-in inside a WebView and turns its result into a stored account. onCreate
 * checks connectivity, then login() clears cookies and posts to the login server's start page;
 * mWebviewClient records each loaded URL in mLoadedUrl and, when the redirect page finishes, calls
 * that page's getresponse() script. The page reaches IJavascriptHandler.sendToAndroid, which pulls
 * a token from the reply and posts it to the profile endpoint through openHttpConnection. parse()
 * then writes the profile fields to the "ifitnesspedia" preferences, and storeData() copies them
 * into the database. mLoadedUrl is written on the UI thread and read on the bridge thread, and is
 * declared volatile.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ma.route.dto.DataProvider;
import com.ma.route.dto.DbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class RouteFacebookLogin extends Activity {
	private WebView mWebView;
	private WebSettings mWebViewSettings;
	private ProgressDialog progressDialog;
	ProgressBar mbar;
	Button button;
	String main_item;
	/**
	 * Read from the launching intent and 0 when absent; only the value 100 makes sendToAndroid set
	 * a result for the caller.
	 */
	int requestCode;
	
	Bundle bundle;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	DbHelper dbHelper;
	/**
	 * Prefix of the page that carries the login result; onPageFinished and sendToAndroid both test
	 * it with startsWith.
	 */
	private static final String REDIRECT_URL = "https://sso.login.example/mobile/mobfbredirect.php";
	/**
	 * Last URL reported by onPageStarted or onPageFinished; sendToAndroid ignores any call unless
	 * this starts with REDIRECT_URL.
	 */
	private volatile String mLoadedUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provider_list);
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Without an active connection the screen shows a toast and closes before any view is
		// looked up, so mWebView stays null on that path.
		if (networkInfo != null && networkInfo.isConnected()) {
			requestCode = getIntent().getIntExtra("requestCode", 0);
			bundle = getIntent().getExtras();
			// The launching intent must carry extras, since getExtras returns null otherwise and
			// getString would then throw.
			main_item = bundle.getString("main_item");
			
			mWebView = (WebView) findViewById(R.id.webview);
			mbar = (ProgressBar) findViewById(R.id.progressBar1);
			button = (Button) findViewById(R.id.webview_button);
			// The retry button stays hidden until the redirect page loads; a tap wipes history,
			// cache and form data, then starts the login again.
			button.setVisibility(View.INVISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.clearFormData();
					login();
					
				}
			});
			// prefs has to be set before login(), because parse and storeData later read and write
			// through it.
			prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
			login();	
		}else {
			Toast.makeText(getApplicationContext(), R.string.net_error,
					Toast.LENGTH_SHORT).show();
			finish();
			onDestroy();
		}
	}
	public void login()
	{
		mWebViewSettings = mWebView.getSettings();
		mWebViewSettings.setSaveFormData(false);
		mWebViewSettings.setSavePassword(false);
		// Page scripts see this object as androidJs; sendToAndroid is its only bridged method.
		mWebView.addJavascriptInterface(new IJavascriptHandler(this), "androidJs");	
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Clearing every cookie before the post makes the server start a fresh sign-in instead of
		// reusing an earlier session.
		cookieManager.removeAllCookie();
		mWebViewSettings.setJavaScriptEnabled(true);
		String urlData = "secret=YOUR_SECRET_KEY";
		byte[] postData = EncodingUtils.getBytes(urlData, "BASE64");
		mWebView.setWebViewClient(mWebviewClient);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Page console output is logged with its source line; returning true marks the
				// message as handled.
				Log.d("RouteIt FB Error", cm.message() + " -- From line "
						+ cm.lineNumber() + " of "
						+ cm.sourceId());
				return true;
			}
		});
		mWebView.postUrl("https://sso.login.example/mobile/mobfb.php", postData);
	}

	private WebViewClient mWebviewClient = new WebViewClient() {
		private final String TAG = getClass().getSimpleName();

		/* Open links in web view, except Facebook's redirect link to the SSO host */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(!url.contains("http://m.facebook.com/l.php?u=http%3A%2F%2Fsso.login.example%2F&h=")){
				view.loadUrl(url);
			}
			// True is returned in both cases, so the skipped redirect URL is not loaded at all and
			// no outside browser opens.
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Only the first resource load creates the dialog, since the field stays non-null
			// afterwards; the web view is disabled at that same point.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(RouteFacebookLogin.this);
				progressDialog.setMessage("Loading data.....");
				mWebView.setEnabled(false);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The URL is recorded as soon as a load starts, so a bridge call made while another
			// page loads is refused.
			mLoadedUrl = url;
			mbar.setVisibility(View.VISIBLE);
			button.setVisibility(View.INVISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mLoadedUrl = url;
			button.setVisibility(View.INVISIBLE);
			mbar.setVisibility(View.INVISIBLE);
			// On the redirect page the retry button appears and the page's own getresponse()
			// function is run.
			if (url != null && url.startsWith(REDIRECT_URL)) {

				if (mWebView != null) {
					Log.i("insideCallBack",url);
					button.setVisibility(View.VISIBLE);
					mWebView.loadUrl("javascript:getresponse()");
				} else {
					Log.i("insideRedirect", "web view null");
				}
			}else if (url.contains("error_reason=user_denied")
					&& url.contains("sso.login.example")
					&& url.contains("error=access_denied")) {				
				
				Toast.makeText(getApplicationContext(), "There seems to be problem with your Login. Please try again.",Toast.LENGTH_LONG).show();
				finish();
				onDestroy();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			 // Any reported load error ends the attempt with a toast and closes the activity.
			 super.onReceivedError(view, errorCode, description,
			 failingUrl);
			 mbar.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), "There seems to be problem with your Login. Please try again.",Toast.LENGTH_LONG).show();
				finish();
				onDestroy();
		}

	};
	@Override
	public void onBackPressed() {
		// Back walks the web view's history first; only with no history left does it leave,
		// clearing the web view's stored data.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else{
			super.onBackPressed();		
			mWebView.clearHistory();
			mWebView.clearCache(true);
			mWebView.clearFormData();
			finish();
			onDestroy();
		}
	}
	/**
	 * Its method runs on the WebView's JavaScript bridge thread, not the UI thread, so view
	 * changes are posted through runOnUiThread.
	 */
	final class IJavascriptHandler {
		Activity activity;

		IJavascriptHandler(Activity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void sendToAndroid(String getValue) {
			String pageUrl = mLoadedUrl;
			// A script on any page other than the redirect page gets no effect.
			if (pageUrl == null || !pageUrl.startsWith(REDIRECT_URL)) {
				return;
			}

			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button.setVisibility(View.INVISIBLE);
					}
				});
				// The token JSON object sits between the first "[" and the following "]"
				String[] plusSplit = getValue.split("\\[");
				// Example: for "x[{"token":"abc"}]y" the first split gives index 1 as
				// {"token":"abc"}]y and the second split leaves {"token":"abc"}; a value with no
				// "[" has only index 0, and the exception is caught below.
				String plusSplitSecond = plusSplit[1];
				String[] miniplusSplit = plusSplitSecond.split("\\]");
				String miniplusSplitSecond = miniplusSplit[0];
				JSONObject jsonObject = new JSONObject(miniplusSplitSecond);
				String token = jsonObject.getString("token");
				String urlParameters = "token="+ token + "&secret_key=YOUR_SECRET_KEY";
				// The bridge calls in on its own thread; the web view takes calls on the UI thread only.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.clearHistory();
						mWebView.clearCache(true);
						mWebView.clearFormData();
					}
				});
				CookieSyncManager.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				// openHttpConnection returns null on a non-200 reply or on failure; reading that
				// null stream throws, the catch logs it, and the activity stays open.
				InputStream streamdata = openHttpConnection("https://sso.login.example/getUserProfile/",urlParameters);
				parse(convertStreamToString(streamdata));
				// Only a caller that passed requestCode 100 receives result code 100 along with
				// its original extras.
				if (requestCode == 100) {
					Intent intent = new Intent(activity, mapViewAll.class);
					intent.putExtras(bundle);
					activity.setResult(100, intent);
				}
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts urlParameters as a form body and returns the response stream only on HTTP 200; any
	 * other status shows the time-out dialog on the UI thread and returns null, as does any
	 * exception.
	 */
	public InputStream openHttpConnection(String urlStr, String urlParameters) {
		InputStream in = null;
		int resCode = -1;
		try {
			URL url = new URL(urlStr);
			URLConnection urlConn = url.openConnection();

			if (!(urlConn instanceof HttpURLConnection)) {
				throw new IOException("URL is not an Http URL");
			}
			HttpURLConnection httpConn = (HttpURLConnection) urlConn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			httpConn.setRequestMethod("POST");
			// The length is the byte count in the default charset, the same bytes written to the
			// body below.
			httpConn.setRequestProperty("Content-length","" + urlParameters.getBytes().length);
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(true);
			// Only connecting is limited to 10 seconds; no read timeout is set.
			httpConn.setConnectTimeout(10000);
			OutputStream out = httpConn.getOutputStream();
			out.write(urlParameters.getBytes());
			out.flush();
			// Once getOutputStream has opened the connection, this call does nothing further.
			httpConn.connect();
			resCode = httpConn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showTimeOut();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return in;
	}

	/**
	 * Reads with the platform default charset and appends "\n" after every line, so a non-empty
	 * result always ends in a newline; the stream is closed only when reading completes.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		return sb.toString();
	}
	/**
	 * Acts only when "status" is the string "1"; cd_domain_id must be present or getString throws,
	 * while the other fields are copied only when present, leaving earlier values in place
	 * otherwise.
	 */
	private void parse(String jString) throws Exception {
		JSONObject jObject = new JSONObject(jString);
		Log.e("log", "object value  " + jObject.optString("status"));
		if (jObject.getString("status").equals("1")) {
			editor = prefs.edit();

			editor.putString("AppFacebookCdId",jObject.getString("cd_domain_id"));

			if (jObject.has("email")) {
				editor.putString("AppFacebookEmailId",jObject.getString("email"));
			}

			if (jObject.has("fname")) {
				editor.putString("AppFacebookFname",jObject.getString("fname"));
			}

			if (jObject.has("facebook_access_token")) {
				editor.putString("AppFacebookToken",jObject.getString("facebook_access_token"));
			}

			if (jObject.has("lname")) {
				editor.putString("AppFacebookLname",jObject.getString("lname"));
			}

			if (jObject.has("google_id")) {
				editor.putString("AppFacebookGoogleId",jObject.getString("google_id"));
			}

			if (jObject.has("facebook_id")) {
				editor.putString("AppFacebookId",jObject.getString("facebook_id"));
			}
			
			// The commit has to come first, because storeData reads the values back out of prefs.
			editor.commit();
			storeData();

		}
	}
	/**
	 * Modal dialog whose only button closes the activity.
	 */
	private void showTimeOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Regisitation Time Out! Sign Again")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
								onDestroy();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Inserts one account row tagged "facebook" only when AppFacebookId is non-empty; absent
	 * fields go in as empty strings.
	 */
	private void storeData() {

		dbHelper = new DbHelper(this);

		if (!prefs.getString("AppFacebookId", "").equals("")) {
			new DataProvider(dbHelper).insertAcInfo(prefs.getString("AppFacebookFname",""), 
					 prefs.getString("AppFacebookLname",""),
					 prefs.getString("AppFacebookEmailId", ""),
					 prefs.getString("AppFacebookCdId", ""),
					 prefs.getString("AppFacebookId", ""), 
					 prefs.getString("AppFacebookToken", ""),"","facebook");
				dbHelper.close();
 		}

	}

}

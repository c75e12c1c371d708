/*
 * Shows a screen with a share button and a skip button. Pressing share with a network connected
 * disables both buttons and runs a background task that sends the stored account id and token,
 * plus a route or point id, to a parser call. The task stores the returned list in a shared field,
 * and status() then reads it on the UI thread to report success or error and close the screen.
 * Analytics session tracking brackets the screen's visible lifetime through onStart and onStop.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.DbHelper;
import com.ma.route.dto.PostStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FacebookPosting extends Activity {
	HttpConnection newconnection = null;
	EditText share;
	TextView counter;
	DbHelper dbHelper;
	private Button sharing, skipButton;
	ListAdapter adapter;
	Cursor cursor;
	ProgressBar progress;
	String main_item = "";
	Bundle bundle;
	/**
	 * Written by the background task and read by status(). It starts as an empty list in onCreate,
	 * so a failed or skipped request leaves it empty and status() reports an error.
	 */
	List<PostStatus> postStatus = null;

	public void onBackPressed() {
		this.finish();
		this.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			FlurryAnalytics.getInstance().setAnalytics(this, "FB_Posting");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			FlurryAnalytics.getInstance().removeAnalytics(this, "FB_Posting");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	SharedPreferences prefs;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		newconnection = new HttpConnection();
		postStatus = new ArrayList<PostStatus>();
		bundle = getIntent().getExtras();
		skipButton = (Button) findViewById(R.id.done);
		sharing = (Button) findViewById(R.id.share);
		if (bundle != null) {
			main_item = bundle.getString("main_item");
			Log.e("main_item", main_item);
			// Labels match case-insensitively: main_item "Facebook" with sharingType "poi" gives
			// "Post this place on your wall". Any other sharingType gets the generic wall text,
			// and a main_item matching neither choice keeps the layout's label.
			if (main_item.equalsIgnoreCase("facebook")) {
				if (bundle.getString("sharingType").equalsIgnoreCase("ROUTE"))
					sharing.setText("Share this virtual walk with friends");
				else if (bundle.getString("sharingType").equalsIgnoreCase("POI"))
					sharing.setText("Post this place on your wall");
				else
					sharing.setText("Post your virtual walk on wall");
			} else if (main_item.equalsIgnoreCase("twitter")) {
				sharing.setText("Tweet");
			}
		}

		sharing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharing.requestFocus();
				sharing.setBackgroundResource(R.drawable.bttn_touch);
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					// Both buttons stay disabled while the task runs, so the post cannot be sent
					// twice. status() re-enables them only when the network has gone.
					sharing.setEnabled(false);
					skipButton.setEnabled(false);
					Toast.makeText(getApplicationContext(),
							"Posting in progress......Please wait...",
							Toast.LENGTH_SHORT).show();
					handleAsyncCall();
				} else {
					sharing.setBackgroundResource(R.drawable.bttn_common);
					Toast.makeText(getApplicationContext(), R.string.net_error,
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FacebookPosting.this.finish();
				FacebookPosting.this.onDestroy();
			}
		});
	}

	/**
	 * Runs on the UI thread after the task. Success needs a non-empty list whose first entry has
	 * status "OK" in any case; anything else logs the failure event, and both outcomes close the
	 * screen. If the network dropped meanwhile, the buttons come back on for a retry.
	 */
	public void status() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (postStatus != null && !postStatus.isEmpty()
					&& postStatus.get(0).getStatus().equalsIgnoreCase("OK")) {
				try {
					FlurryAnalytics.getInstance().setEvent(
							"Route/POI Posting Successful");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), "Posting Done !",
						Toast.LENGTH_SHORT).show();
				this.finish();
				this.onDestroy();

			} else {
				try {
					FlurryAnalytics.getInstance().setEvent(
							"Route/POI Posting Unsuccessful");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), "Posting Error !",
						Toast.LENGTH_SHORT).show();
				this.finish();
				this.onDestroy();

			}
		} else {
			skipButton.setEnabled(true);
			sharing.setEnabled(true);
			Toast.makeText(getApplicationContext(), R.string.net_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void handleAsyncCall() {
		WebServiceCall task = new WebServiceCall();
		task.applicationContext = getApplicationContext();
		task.execute();
	}

	public class WebServiceCall extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			// sharingType picks the request; any type other than ROUTE or POI makes none and
			// leaves postStatus unchanged. The id and token default to empty strings when not
			// stored.
			RouteITParser infoParse = new RouteITParser();
			if (bundle.getString("sharingType").equalsIgnoreCase("ROUTE")) {
				try {
					postStatus = infoParse.getRoutePostingStatus(
							prefs.getString("AppFacebookId", ""),
							prefs.getString("AppFacebookToken", ""),
							bundle.getString("routeid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (bundle.getString("sharingType").equalsIgnoreCase("POI")) {
				try {
					postStatus = infoParse.getPoiPostingStatus(
							prefs.getString("AppFacebookId", ""),
							prefs.getString("AppFacebookToken", ""),
							bundle.getString("pointId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The result is unused; the outcome travels through postStatus instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			status();
		}
	}
}

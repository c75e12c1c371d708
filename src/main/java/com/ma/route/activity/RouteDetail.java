/*
 * Loads the statistics of the route named by the userRId extra and shows them in text views.
 * onCreate binds the views and starts a RouteInfoLoadTask. The task shows a progress dialog,
 * fetches the route info through RouteITParser off the UI thread, then fills the views from the
 * first RouteInfo it got. When the network is down or nothing came back, it shows the network
 * error and closes the screen.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.RouteInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RouteDetail extends Activity {

	Button done;
	TextView name, viewCount, lastActive, description, 
	shareCount, routeCompleted, routeOpted;
	Bundle bundle;
	String routeId;
	List<RouteInfo> routeInfos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bundle = getIntent().getExtras();
		routeId = bundle.getString("userRId");
		setContentView(R.layout.route_detail);

		// Starts empty so that a skipped or failed fetch leaves size 0, which onPostExecute treats
		// as an error.
		routeInfos = new ArrayList<RouteInfo>();

		done = (Button) findViewById(R.id.routedetail_button);
		name = (TextView) findViewById(R.id.route1text1);
		lastActive = (TextView) findViewById(R.id.route1text2);
		shareCount = (TextView) findViewById(R.id.route2text3);
		routeOpted = (TextView) findViewById(R.id.route2text4);
		viewCount = (TextView) findViewById(R.id.route2text5);
		routeCompleted = (TextView) findViewById(R.id.route2text2);
		description = (TextView) findViewById(R.id.route3text1);

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				done.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				onDestroy();
			}
		});

		loadRouteInfo();
	}


	/**
	 * Starts loading the route details
	 */
	private void loadRouteInfo() {
		RouteInfoLoadTask task = new RouteInfoLoadTask();
		// The activity itself is passed because the task shows its progress dialog on this
		// context.
		task.applicationContext = this;
		task.execute();
	}

	/**
	 * Loads the route details in the background and shows them.
	 */
	public class RouteInfoLoadTask extends
	AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog dialog;

		/**
		 *Progress Dialog initialization
		 */
		@Override
		protected void onPreExecute()   
		{
			// Passing true makes the dialog indeterminate; its message comes from Tips.
			dialog = ProgressDialog.show(applicationContext, null, Tips.getInstance().getTips(), true);
		}
		/**
		 *Fetches the route info
		 */
		@Override
		protected String doInBackground(Void... params) 
		{
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				try {
					RouteITParser routeParse = new RouteITParser();

						// If the parser throws JSONException this assignment is skipped and
						// routeInfos keeps the empty list from onCreate.
						routeInfos = routeParse.getRouteInfo(routeId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is closed first, so it goes away on both the success and the error path.
			dialog.cancel();
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// The network is tested again here, so a connection lost during loading shows the
			// error even if data arrived. The null test covers the parser returning null, and only
			// the first RouteInfo is shown.
			if (networkInfo != null && networkInfo.isConnected() && !(routeInfos==null) && routeInfos.size() > 0) {

					name.setText(routeInfos.get(0).getName());
					lastActive.setText(routeInfos.get(0).getLastActive());
					shareCount.setText(routeInfos.get(0).getShareCount());
					routeOpted.setText(routeInfos.get(0).getRouteOpted());
					viewCount.setText(routeInfos.get(0).getViewCount());
					routeCompleted.setText(routeInfos.get(0).getRouteCompleted());
					description.setText(routeInfos.get(0).getDescription());
			} else {
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				finish();
				onDestroy();
			}
		}
	}
}

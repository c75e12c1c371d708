/*
 * Shows a list of timeline entries that are loaded in the background. onCreate builds the list
 * view, an adapter that is not yet attached, and a close button, then starts TimelineLoadTask. The
 * task reads an id and an optional id list from the intent extras and asks RouteITParser to
 * replace timeLineData. On success it attaches the adapter; otherwise it shows a network error and
 * closes the screen. The adapter draws each row from the current timeLineData and loads a picture
 * through imageLoader only while a network is connected.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.TimeLineData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyTimeLineInfo extends Activity {
	ListView listView;
	Bundle bundle;
	/**
	 * Starts as an empty list so the adapter's count is 0 until the background load replaces the
	 * whole list.
	 */
	List<TimeLineData> timeLineData = null;
	BaseAdapter adapter;
	/**
	 * Set to null once the screen closes; every call on it checks for null first.
	 */
	ImageLoader imageLoader = null;
	Button show;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the image cache before closing, and does so again in the close button handler.
		if (imageLoader != null) imageLoader.clearCache();
		finish();

		this.onDestroy();
		imageLoader = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.timeline_info_list);
		timeLineData = new ArrayList<TimeLineData>();
		imageLoader = new ImageLoader(getApplicationContext());
		listView = (ListView) findViewById(R.id.timeline_list);
		listView.setClickable(false);
		// Built here but attached to the list only in onPostExecute, after a successful load.
		adapter = new ViewAdapter(getBaseContext());
		show = (Button) findViewById(R.id.timeline_button);
		// The close button runs the same cache-clear and finish steps as the back button.
		show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show.setBackgroundResource(R.drawable.bttn_touch);
				if (imageLoader != null) imageLoader.clearCache();
				finish();
				MyTimeLineInfo.this.onDestroy();
				imageLoader = null;
			}
		});
		// Runs last because onPostExecute uses listView and adapter, which must already be set.
		loadTimeline();
	}

	/**
	 * The row count comes from whichever timeLineData list is current; getItem and getItemId both
	 * return the position, not the entry.
	 */
	public class ViewAdapter extends BaseAdapter {
		public Context mContext;
		private LayoutInflater mInflater;

		public ViewAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		public int getCount() {
			return timeLineData.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is never reused.
			View view = mInflater.inflate(R.layout.timeline_info_list_item,
					null);
			TextView timeStamp = (TextView) view.findViewById(R.id.timeline_first_text);
			ImageView image = (ImageView) view.findViewById(R.id.timeline_iconimage);
			TextView typeTitle = (TextView) view.findViewById(R.id.timeline_second_text);
			view.setClickable(false);
			timeStamp.setText(timeLineData.get(position).getTimestamp());
			// Builds "TYPE - title", for example type "run" and title "Morning" become "RUN -
			// Morning".
			typeTitle.setText(timeLineData.get(position).getType()
					.toUpperCase() + " - "
					+ timeLineData.get(position).getTitle());
			// Connectivity is checked for each row, so rows drawn while offline show the stub
			// image instead of a picture.
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				// The picture URL is built from the entry's id.
				imageLoader.DisplayImage("https://graph.facebook.com/"
						+ timeLineData.get(position).getFbid() + "/picture",
						image);
			} else {
				image.setBackgroundResource(R.drawable.stub);
			}
			return view;
		}

		/**
		 * Both helpers only notify observers; neither changes timeLineData.
		 */
		public void clearView() {
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		public void addPhotos() {
			notifyDataSetChanged();
		}
	}

	private void loadTimeline() {
		TimelineLoadTask task = new TimelineLoadTask();
		// The activity is passed as the context because ProgressDialog needs an activity context.
		task.applicationContext = MyTimeLineInfo.this;
		task.execute();
	}

	/**
	 * The String result is null on success and holds error text on failure.
	 */
	public class TimelineLoadTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Shows an indeterminate dialog whose text comes from the Tips singleton.
			dialog = ProgressDialog.show(applicationContext, null,
					Tips.getInstance().getTips(), true);
		}

		@Override
		protected String doInBackground(Void... params) {
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// When offline, nothing is loaded and null is returned; onPostExecute checks the
			// connection again and takes the error path.
			if (networkInfo != null && networkInfo.isConnected()) {
				try {
					String fbId = bundle.getString("timeline_fbId");
					String fbIdList = bundle.getString("timeline_fbId_list");

					RouteITParser routeParse = new RouteITParser();

						// The friends query is used only when the list is non-null, non-empty, and
						// not the literal text "null".
						if (fbIdList != null && !fbIdList.equals("") && !fbIdList.equals("null")) {

							// Replaces the field on the worker thread; the list view is not yet
							// using the adapter, so nothing reads it meanwhile.
							timeLineData = routeParse
									.getTimeLineDataWithFriends(fbId, fbIdList);

						} else {
							timeLineData = routeParse.getTimeLineData(fbId);

						}
				} catch (JSONException e) {
					e.printStackTrace();
					// A JSON failure returns its message, and that non-null result leads to the
					// error toast.
					return e.toString();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The dialog is dismissed first on both paths.
			dialog.cancel();
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// Success needs a null result and a connection that is still live. If the network
			// drops during loading, the error path runs even when the data arrived.
			if (result == null && networkInfo != null && networkInfo.isConnected()) {
				listView.setAdapter(adapter);
			} else {
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				finish();
				MyTimeLineInfo.this.onDestroy();
			}
		}
	}

}

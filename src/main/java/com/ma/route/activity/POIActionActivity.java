/*
 * Shows one point of interest's name, description and checkable actions. The point is taken from
 * the first summarized object in mapViewAll, at the index given in the extras. Tapping a row or
 * its checkbox updates that action's checked flag. When a network is connected, it also starts
 * AddPreferenceTask, which sends one request with the stored user id, route id, sub id, action id
 * and encoded message. The shared field clickPosition tells the task which row to send. While a
 * route is running, the Done and back buttons return result code 153 with the same extras.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.POI;
import com.ma.route.dto.POIAction;

import java.util.ArrayList;
import java.util.List;

public class POIActionActivity extends Activity {
	ListView listView;
	TextView name;
	TextView desc;
	Button done;
	Bundle bundle;
	Button share;
	/**
	 * Index into the point list of the first summarized object.
	 */
	int poiPosition;
	/**
	 * The last tapped row. AddPreferenceTask copies it when the task is built, so it must be set
	 * before sendPreference is called.
	 */
	int clickPosition;
	String routeId, sId;
	HttpConnection httpConnection = null;
	List<POI> poi;
	/**
	 * Replaced in onCreate by the point's own action list, so toggles change the shared objects in
	 * place.
	 */
	List<POIAction> poiAction = null;
	SharedPreferences prefs;

	@Override
	public void onBackPressed() {

		// Needs the "routeRunning" extra to be present; the comparison ignores case.
		if (bundle.getString("routeRunning").equalsIgnoreCase("running")) {
			final Intent intent = new Intent(getApplicationContext(),
					mapViewAll.class);
			intent.putExtras(bundle);
			// Returns code 153 with the original extras so the caller can resume the running
			// route.
			setResult(153, intent);
		}
		finish();
		POIActionActivity.this.onDestroy();

	}

	@Override
	protected void onPause() {
		// Restores the share button's normal look, since a tap switches it to the touch drawable.
		share.setBackgroundResource(R.drawable.bttn_common);
		super.onPause();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.route_action);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		httpConnection = new HttpConnection();
		// Temporary empty list, replaced once the point is looked up below.
		poiAction = new ArrayList<POIAction>();
		routeId = bundle.getString("routeid");
		poiPosition = bundle.getInt("poi_position");
		sId = bundle.getString("subid");
		listView = (ListView) findViewById(R.id.list_route_item);
		name = (TextView) findViewById(R.id.route_name);
		desc = (TextView) findViewById(R.id.route_desc);
		done = (Button) findViewById(R.id.route_button);
		share = (Button) findViewById(R.id.share);

		/** Share Options click listener */
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				share.setBackgroundResource(R.drawable.bttn_touch);
				new SharingOptionsDialog(POIActionActivity.this, bundle,
						routeId, prefs).Show();
			}
		});

		/** Done button click listener */
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same running-route result as the back button, set before finishing.
				if (bundle.getString("routeRunning")
						.equalsIgnoreCase("running")) {
					final Intent intent = new Intent(getApplicationContext(),
							mapViewAll.class);
					intent.putExtras(bundle);
					setResult(153, intent);
				}
				done.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				POIActionActivity.this.onDestroy();

			}
		});

		/** List view click listner */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Set before sendPreference because the new task reads it at construction.
				clickPosition = position;

				// A row tap flips the flag, for example checked becomes unchecked.
				if (poiAction.get(position).isChecked())
					poiAction.get(position).setChecked(false);
				else
					poiAction.get(position).setChecked(true);

				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					// The preference is sent only when connected. Offline, the flag still changes
					// locally and is not sent later.
					sendPreference();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.net_error, Toast.LENGTH_SHORT).show();
				}
				// A fresh adapter redraws every row so the checkboxes match the flipped flags.
				listView.setAdapter(new ViewAdapter(getBaseContext()));
			}

		});

		/** Update UI for status of actions taken */
		poi = mapViewAll.summarizedObjects.get(0).getPoi();
		// This action list becomes the adapter's data, so later toggles change it directly.
		poiAction = poi.get(poiPosition).getPoiAction();
		name.setText(poi.get(poiPosition).getName());
		desc.setText(poi.get(poiPosition).getDesc());
		// With no actions, no adapter is set; instead the scroller gets weight 1 and margins of
		// 15, 11, 11 and 11.
		if (poiAction.size() != 0) {
			listView.setAdapter(new ViewAdapter(getBaseContext()));
		} else {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			layout.setMargins(15, 11, 11, 11);
			ScrollView scroll = (ScrollView) findViewById(R.id.scroller);
			scroll.setLayoutParams(layout);
		}

	}

	public class ViewAdapter extends BaseAdapter {
		public Context mContext;
		private LayoutInflater mInflater;

		public ViewAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);

		}

		public int getCount() {
			return poiAction.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call, ignoring convertView.
			View view = mInflater.inflate(R.layout.crossgame_message_list_item, null);

			TextView msg = (TextView) view.findViewById(R.id.crossList_text);
			final CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.crossList_CheckBox);

			msg.setText(poiAction.get(position).getMessage());
			// The drawable is chosen to match the checked state: checkbox_border when checked,
			// borders when not.
			if (poiAction.get(position).isChecked()) {
				checkBox.setChecked(true);
				checkBox.setButtonDrawable(R.drawable.checkbox_border);

			} else {
				checkBox.setChecked(false);
				checkBox.setButtonDrawable(R.drawable.borders);
			}
			// By the time this runs the checkbox has already toggled itself, so its new state is
			// copied to the action rather than flipped.
			checkBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickPosition = position;
					if (checkBox.isChecked()) {
						poiAction.get(position).setChecked(true);
						checkBox.setButtonDrawable(R.drawable.checkbox_border);
					} else {
						poiAction.get(position).setChecked(false);
						checkBox.setButtonDrawable(R.drawable.borders);
					}
					ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						sendPreference();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.net_error, Toast.LENGTH_SHORT).show();
					}

				}
			});

			return view;
		}

		public void clearView() {
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		public void addPhotos() {
			notifyDataSetChanged();

		}
	}

	/**
	 * Sends one preference and ignores the response; doInBackground always returns null.
	 */
	public class AddPreferenceTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		// the tapped row, taken when the task is made, before a later tap changes clickPosition
		int position = clickPosition;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			// The user id comes from prefs and defaults to empty. Only the message is encoded with
			// Uri.encode; the other values are added as they are.
			String strUrl = "http://api.example/td/mob?action=addpref&appid=1"
					+ "&fbid="
					+ prefs.getString("AppFacebookId", "")
					+ "&rid="
					+ routeId
					+ "&sid="
					+ sId
					+ "&aid="
					+ poiAction.get(position).getId()
					+ "&msg="
					+ Uri.encode(poiAction.get(position).getMessage());
			// The returned stream is not read.
			httpConnection.getInputStream(strUrl);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	private void sendPreference() {
		// Each call builds a new task, which captures the current clickPosition.
		AddPreferenceTask task = new AddPreferenceTask();
		task.applicationContext = POIActionActivity.this;
		task.execute();
	}

}

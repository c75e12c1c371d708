/*
 * Lists the actions of the first route held in mapViewAll.summarizedObjects as checkable rows
 * beneath that route's name and description. Tapping a row or its checkbox flips that
 * RouteAction's checked flag and records clickPosition. If a network is up, it then starts an
 * AddPreferenceTask for that row. The share button opens a SharingOptionsDialog with the extras,
 * the route id and the preferences, and the done button closes the screen.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.Route;
import com.ma.route.dto.RouteAction;

import java.util.ArrayList;
import java.util.List;

public class RouteActionActivity extends Activity{

	Button done,share;
	ListView listView;
	TextView name,desc;
	HttpConnection httpConnection = null;
	Bundle bundle;
	String routeId,sId;
	int clickPosition;
	SharedPreferences prefs;
	/**
	 * Starts as an empty list and is replaced in onCreate by the first route's actions, which the
	 * adapter and the task then read.
	 */
	List<RouteAction> routeAction = null;
	List<Route> routes;

	@Override
	protected void onPause() {
		// Resets the share button's pressed look set in its click handler, so it looks normal when
		// the user comes back.
		share.setBackgroundResource(R.drawable.bttn_common);
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.route_action);
		prefs=this.getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		httpConnection = new HttpConnection();
		routeAction=new ArrayList<RouteAction>();
		
		// routeId and sId come from the extras and are sent as rid and sid in every preference
		// request.
		routeId=bundle.getString("routeid");
		sId=bundle.getString("subid");
		
		listView=(ListView)findViewById(R.id.list_route_item);
		name=(TextView)findViewById(R.id.route_name);
		desc=(TextView)findViewById(R.id.route_desc);

		done = (Button) findViewById(R.id.route_button);
		share = (Button) findViewById(R.id.share);
		
		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				share.setBackgroundResource(R.drawable.bttn_touch);
				
				SharingOptionsDialog shareOptionsDialog = new SharingOptionsDialog(RouteActionActivity.this, bundle,
																	routeId, prefs);
				shareOptionsDialog.Show();
			}
		});

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				done.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				onDestroy();
			}
		});

		/*
		 * List View for the route actions
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				clickPosition=position;
				// The flag is flipped before the request, and the adapter is rebuilt after it, so
				// the row redraws whether or not a network was found.
				if(routeAction.get(position).isChecked())
					routeAction.get(position).setChecked(false);
				else
					routeAction.get(position).setChecked(true);

				//Connectivity Manager
				ConnectivityManager connMgr = (ConnectivityManager) 
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					// The task is built here, so it captures the clickPosition just set.
					sendPreference();
				}  
				else
				{
					Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				}

				//Initalize ViewAdapter for the route actions
				listView.setAdapter(new ViewAdapter(getBaseContext()));
			}
		});

		// Only the first summarized object and its first route are used, so both lists need at
		// least one entry when this screen opens.
		routes=mapViewAll.summarizedObjects.get(0).getRoute();
		
		// The setChecked calls below change the entries of this list, which is what getView reads
		// back.
		routeAction=routes.get(0).getRouteAction();
		
		// setting details
		name.setText(routes.get(0).getName());
		desc.setText(routes.get(0).getDesc());
		
		/*
		 * Initalize ViewAdapter for the route actions
		 */
		listView.setAdapter(new ViewAdapter(getBaseContext()));
	}

	/**
	 * Sends an add-preference request for one route action off the UI thread; the reply is not
	 * read.
	 */
	public class AddPreferenceTask extends AsyncTask<Void, Void, String>
	{
		protected Context applicationContext;
		// the tapped row, taken when the task is made, before a later tap changes clickPosition
		int position = clickPosition;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			//Making a HTTP Connection
				httpConnection.getInputStream("http://routes.example/td/mob?"
						+ "action=addpref&appid=1"
						+ "&fbid=" + prefs.getString("AppFacebookId","")
						+ "&rid=" + routeId
						+ "&sid=" + sId
						+ "&aid=" + routeAction.get(position).getId()
						+ "&msg=" + Uri.encode(routeAction.get(position).getMessage()));

			return null;

		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * Sends the preference of the tapped route action
	 */
	private void sendPreference() {
		// do a async call to the web service
		AddPreferenceTask task = new AddPreferenceTask();
		// The task gets the activity itself as its context, though its shown methods never read
		// it.
		task.applicationContext = this;
		task.execute();

	}

	/*
	 * To Display items in the route action list
	 */
	public class ViewAdapter extends BaseAdapter 
	{
		public Context mContext;
		private LayoutInflater mInflater;

		public ViewAdapter(Context c) 
		{
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			// One row per route action, so an empty action list shows an empty list.
			return routeAction.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/*
		 *  To display entries in the route action Listview
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated each time and convertView is ignored, so every row carries
			// its own listener for its own position.
			View view = mInflater.inflate(R.layout.crossgame_message_list_item, null);
			TextView msg = (TextView) view.findViewById(R.id.crossList_text);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.crossList_CheckBox);

			msg.setText(routeAction.get(position).getMessage());

			if(routeAction.get(position).isChecked())
			{
				checkBox.setChecked(true);
				checkBox.setButtonDrawable(R.drawable.checkbox_border);
			}
			else
			{
				checkBox.setChecked(false);
				checkBox.setButtonDrawable(R.drawable.borders);
			}

			/*
			 * If the CheckBoxes are checked
			 * Setting values for checkBox.checked if user has changed the values
			 */
			checkBox.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					// The box has toggled itself before onClick runs, so isChecked already holds
					// the new state to store in the RouteAction.
					clickPosition=position;

					if(checkBox.isChecked()){
						routeAction.get(position).setChecked(true);
						checkBox.setButtonDrawable(R.drawable.checkbox_border);
					}
					else{
						routeAction.get(position).setChecked(false);
						checkBox.setButtonDrawable(R.drawable.borders);
					}

					//Connectivity Manager
					ConnectivityManager connMgr = (ConnectivityManager) 
							getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						sendPreference();
					}  
					else
					{
						Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
					}

				} 
			}); 
			return view;
		}

		/*
		 * Clears the ViewAdapter
		 */
		public void clearView() {
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}
		public void addPhotos() {
			notifyDataSetChanged();
		}
	}
}

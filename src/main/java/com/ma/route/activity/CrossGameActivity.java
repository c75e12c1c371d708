/*
 * Shows one cross-game entry, picked by the "cross_position" extra from mapViewAll.crossGames: its
 * image (or a fallback icon), its message, and a list of its actions, each with a checked flag.
 * Tapping a row or its checkbox flips that action's flag. If a network is connected, it then
 * starts an AsyncTask that sends the action's id and type to the server. Each handler stores the
 * tapped index in clickPosition before calling sendPreference, because the task reads that field
 * when it is created. Done and Back both clear every flag through reset, clear the image cache and
 * finish.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.CrossGameAction;

import java.util.ArrayList;
import java.util.List;

public class CrossGameActivity extends Activity {
	
	ImageView imageView;
	ListView listView;
	TextView textView;
	String rId, sId,source;
	int _position, clickPosition ;
	Button done;
	Bundle bundle;
	HttpConnection httpConnection = null;
	ImageLoader imageLoader = null;
	SharedPreferences prefs;
	public List<CrossGameAction> crossGameAction = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.crossgame_output);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		crossGameAction = new ArrayList<CrossGameAction>();
		httpConnection = new HttpConnection();
		imageLoader = new ImageLoader(getApplicationContext());

		// The extras must hold routeid, subid and cross_position; rId and sId go into every
		// request URL, and _position must be a valid index into mapViewAll.crossGames.
		rId = bundle.getString("routeid");
		sId = bundle.getString("subid");
		_position = bundle.getInt("cross_position");
		source = mapViewAll.crossGames.get(_position).getSource(); 
		listView = (ListView) findViewById(R.id.list_crossgame_item);
		imageView = (ImageView) findViewById(R.id.icon_crossgame);
		textView = (TextView) findViewById(R.id.crossText);
		done = (Button) findViewById(R.id.crossgame_button);
		// The adapter, the click handlers and reset all work on the list returned here.
		crossGameAction = mapViewAll.crossGames.get(_position).getCrossAction();
		//Load the game image if one is given, otherwise show the app icon
		if((mapViewAll.crossGames.get(_position).getImage() != null && !mapViewAll.crossGames.get(_position).getImage().equals("") && !mapViewAll.crossGames.get(_position).getImage().equals("null"))){
			// Connectivity is checked only when an image address is present. Offline, the stub
			// drawable and a toast are shown, and no load is attempted.
			ConnectivityManager connMgr = (ConnectivityManager) 
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {

				// Spaces are escaped so the address is usable as a URL, e.g. "game icon.png"
				// becomes "game%20icon.png".
				imageLoader.DisplayImage(mapViewAll.crossGames.get(_position).getImage().replaceAll(" ", "%20"), imageView);
			}else{
				imageView.setBackgroundResource(R.drawable.stub);
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();

			}	
		}else {
			imageView.setImageResource(R.drawable.icon57);
		}
		textView.setText(mapViewAll.crossGames.get(_position).getMessage());
		
		//Call backs of Done button
		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flags are cleared before finishing, so the actions show unchecked the next time
				// this list is displayed.
				reset();
				done.setBackgroundResource(R.drawable.bttn_touch);
				if (imageLoader != null) imageLoader.clearCache();
				finish();
				onDestroy();
				imageLoader = null;

			}
		});
		
		//In CPGame ON click on the Displayed items 
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Must be set before sendPreference, because the new task copies clickPosition
					// into its own position field.
					clickPosition = position;
					// The list stays disabled while the flag is toggled and the send is started.
					// It is enabled again once the handler returns.
					listView.setEnabled(false);
					if(crossGameAction.get(position).isChecked()){
						crossGameAction.get(position).setChecked(false);
					}else{
						crossGameAction.get(position).setChecked(true);
					}
					ConnectivityManager connMgr = (ConnectivityManager) 
							getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						// The request carries the action's id and type but not the new checked
						// state, so checking and unchecking send the same URL.
						sendPreference();
					}else{
						Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();

					}
					listView.setEnabled(true);
					// A fresh adapter makes every row redraw from the updated checked flags.
					listView.setAdapter(new ViewAdapter(getBaseContext()));
					
				}
			});
			listView.setAdapter(new ViewAdapter(getBaseContext()));

	}

	/**
	 * Builds one row per action from crossGameAction; getItem and getItemId both return the row
	 * index, not the action.
	 */
	public class ViewAdapter extends BaseAdapter {

		public Context mContext;
		private LayoutInflater mInflater;

		public ViewAdapter(Context c){

			mContext = c;
			mInflater = LayoutInflater.from(c);
		}


		@Override
		public int getCount() {
			return crossGameAction.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on each call; convertView is not reused.
			View view = mInflater.inflate(R.layout.crossgame_message_list_item, null);
			TextView name = (TextView) view.findViewById(R.id.crossList_text);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.crossList_CheckBox);

			name.setText(crossGameAction.get(position).getType());
			// The checked flag decides both the box state and its drawable: checkbox_border when
			// checked, borders when not.
			if(crossGameAction.get(position).isChecked())						
			{
				checkBox.setChecked(true);
				checkBox.setButtonDrawable(R.drawable.checkbox_border);
			}	
			else
			{
				checkBox.setChecked(false);
				checkBox.setButtonDrawable(R.drawable.borders);
			}
			checkBox.setOnClickListener(new OnClickListener() 
			{	

				@Override
				public void onClick(View v) 
				{	
					// When onClick runs, the CheckBox has already toggled itself, so isChecked()
					// gives the new state, which is then copied into the action.
					clickPosition = position;
					listView.setEnabled(false);
					if (checkBox.isChecked())
					{
						crossGameAction.get(position).setChecked(true);
						checkBox.setButtonDrawable(R.drawable.checkbox_border);
						ConnectivityManager connMgr = (ConnectivityManager) 
								getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							sendPreference();
						}else{
							Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();

						}	
					}else{
						crossGameAction.get(position).setChecked(false);
						checkBox.setButtonDrawable(R.drawable.borders);
						ConnectivityManager connMgr = (ConnectivityManager) 
								getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							sendPreference();
						}else{
							Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();

						}
					}
					listView.setEnabled(true);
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

	//to reset the list
	public void reset(){
		for(int i=0; i<crossGameAction.size(); i++)
		{
			crossGameAction.get(i).setChecked(false);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		reset();
		if (imageLoader != null) imageLoader.clearCache();
		finish();
		onDestroy();
		imageLoader = null;
	}

	/**
	 * A new task is made on each send because an AsyncTask instance can be executed only once.
	 */
	private void sendPreference() {
		AddPreferenceTask task = new AddPreferenceTask();
		task.applicationContext = CrossGameActivity.this;
		task.execute();
	}


	public class AddPreferenceTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		// the tapped row, taken when the task is made, before a later tap changes clickPosition
		int position = clickPosition;

		@Override
		protected String doInBackground(Void... params) {
			// Builds a GET URL from the stored AppFacebookId (empty if unset), route and sub ids,
			// the action id and the URI-encoded action type. The response is not read and the task
			// returns null.
			String urlPlace = "http://api.routes.example/td/mob?action=addpref&appid=1&fbid="+prefs.getString("AppFacebookId","")+"&rid="+rId+"&sid="+sId+"&aid="+crossGameAction.get(position).getId()+"&msg="+Uri.encode(crossGameAction.get(position).getType());
			httpConnection.getInputStream(urlPlace);
			return null;
		}

		/**
		 * No work is done after the request, so the UI never reflects whether the send succeeded.
		 */
		@Override
		protected void onPostExecute(String string) {
			
		
		}

        protected void onPreExecute(){
			
		}

	}

}

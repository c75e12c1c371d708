/*
 * Shows one pit stop's name, address, phone number and star rating from the launching intent's
 * extras, and lists the stop's actions as checkable rows. onCreate copies the extras into fields,
 * splits the pipe-joined action strings into parallel arrays and builds a ViewAdapter that draws
 * each row from those arrays. Tapping a row or its checkbox flips that row's entry in _checked and
 * records clickPosition. If a login id is stored and a network is up, it then starts a
 * WebServiceCall that reports that action and its new state. The call button dials the stored
 * number and the done button closes the screen.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PitStop extends Activity {

	Bundle bundle;
	ImageView icon1, icon2, icon3, icon4, icon5;
	TextView name, address, phNo, rating;
	Button call, done;
	String _name, _address, _phNo, _rating, reference, type,rId,sId,id;
	/**
	 * _actionId and _checked hold the pieces of actionId and checked after splitting; they stay
	 * null when action is empty.
	 */
	String action,actionId,checked,group,_actionId[],_checked[];
	Double lat,lng;
	ListView listView;
	int clickPosition;
	SharedPreferences prefs;
	HttpConnection httpConnection = null;
	/**
	 * question[i], _actionId[i] and _checked[i] describe the same action; the three arrays are
	 * filled together, and only in onCreate.
	 */
	String question[];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.pitstop_detail);
		
		// prefs supplies the login ids: an empty AppFacebookId blocks sending, and both ids go
		// into each request.
		prefs=this.getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		httpConnection = new HttpConnection();

		reference = bundle.getString("googlePlaceRef");
		type=bundle.getString("googlePlaceType");
		rId=bundle.getString("routeid");
		sId=bundle.getString("subid");
		group=bundle.getString("googlePlaceGroup");

		_rating = bundle.getString("googlePlaceRating");
		_name = bundle.getString("googlePlaceName");
		_address = bundle.getString("googlePlaceAddress");
		_phNo = bundle.getString("googlePlacePhNo");
		id = bundle.getString("googlePlaceId");
		actionId = bundle.getString("googlePlaceActionId");
		action = bundle.getString("googlePlaceActionAction");
		checked = bundle.getString("googlePlaceActionChecked");
		lat = bundle.getDouble("googlePlaceLat");
		lng = bundle.getDouble("googlePlaceLng");
		
		bundle.remove("googlePlaceGroup");
		bundle.remove("googlePlaceType");
		bundle.remove("googlePlaceRating");
		bundle.remove("googlePlaceName");
		bundle.remove("googlePlaceAddress");
		bundle.remove("googlePlacePhNo");
		bundle.remove("googlePlaceId");
		bundle.remove("googlePlaceLat");
		bundle.remove("googlePlaceLng");
		bundle.remove("googlePlaceRef");
		bundle.remove("subid");
		bundle.remove("routeid");
		bundle.remove("googlePlaceActionId");
		bundle.remove("googlePlaceActionAction");
		bundle.remove("googlePlaceActionChecked");
		
		listView=(ListView)findViewById(R.id.list_pit_item);
		name=(TextView)findViewById(R.id.pitName);
		address=(TextView)findViewById(R.id.pitAddress);
		phNo=(TextView)findViewById(R.id.pitPhno);
		rating=(TextView)findViewById(R.id.pitRating);

		done = (Button) findViewById(R.id.pit_button);
		call = (Button) findViewById(R.id.pitcall_button);

		icon1 = (ImageView) findViewById(R.id.rating_icon1);
		icon2 = (ImageView) findViewById(R.id.rating_icon2);
		icon3 = (ImageView) findViewById(R.id.rating_icon3);
		icon4 = (ImageView) findViewById(R.id.rating_icon4);
		icon5 = (ImageView) findViewById(R.id.rating_icon5);

		call.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				call(_phNo);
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
		 * List View for the pit stop actions
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				clickPosition=position;
				// Any value other than "false", case ignored, counts as ticked, so a row reading
				// "TRUE" or "yes" turns into "false" here.
				if(_checked[position].equalsIgnoreCase("false"))
					_checked[position]="true";
				else
					_checked[position]="false";

				//Initialize ViewAdapter for the action list
				listView.setAdapter(new ViewAdapter(getBaseContext()));

				// The toggled tick stays in _checked and the rebuilt list shows it even when the
				// login or network check below stops the request.
				if(prefs.getString("AppFacebookId", "").equals(""))
				{
					Toast.makeText(getApplicationContext(), "Facebook login required.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ConnectivityManager connMgr = (ConnectivityManager) 
							getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						// The task copies clickPosition and _checked[clickPosition] when it is
						// built, so the state it sends is the one just set.
						handleAsyncCall();
					}  
					else
					{
						Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		List<ImageView> iconList = new ArrayList<ImageView>();
		iconList.add(icon1);
		iconList.add(icon2);
		iconList.add(icon3);
		iconList.add(icon4);
		iconList.add(icon5);

		name.setText(_name);
		address.setText(_address);
		phNo.setText(_phNo);
		// A missing rating, an empty one and the literal text "null" all leave every star icon as
		// laid out.
		if (_rating == null || _rating.equals("") || _rating.equals("null")) {
			rating.setText("Rating : ");
		} else {
			rating.setText("Rating : ");
			double value = Double.parseDouble(_rating);

			// intVal counts full stars and halfVal is the first decimal digit, truncated: for 3.7
			// intVal is 3 and halfVal 7, and for 3.5 halfVal is 5.
			int intVal = (int) value;
			int halfVal = (int)((value - intVal)*10.0);
			int x=1;

			for (; x <= intVal; x++) {
				iconList.get(x - 1).setImageResource(R.drawable.star_full_selected);
			}
			// After the loop x is intVal + 1, so the partial star lands on the icon after the last
			// full one. A digit of 1 to 5 draws a half star and 6 to 9 a full one, so 3.5 ends
			// with a half star on icon 4 and 3.7 with a full one.
			if (!(halfVal == 0)) {

				if (halfVal <= 5)
					iconList.get(x - 1).setImageResource(R.drawable.star_half_selected);
				else
					iconList.get(x - 1).setImageResource(R.drawable.star_full_selected);
			}
		}
		
		if (action == null || action.equals("") || action.equals("null")) {
			//do nothing
		} else {
			// split takes a regex, so the pipe must be escaped; "a|b" yields two entries. actionId
			// and checked need at least as many pieces as action, or rows index past their arrays.
			question=action.split("\\|");
			_actionId=actionId.split("\\|");
			_checked = checked.split("\\|");
		}
		
		// Built only after the arrays are filled, because getCount and getView read question and
		// _checked.
		listView.setAdapter(new ViewAdapter(getBaseContext()));
	}

	/**
	 * @param phNum phone number to call
	 */
	private void call(String phNum)
	{
		try
		{
			// ACTION_CALL starts dialling directly; the number is appended to "tel:" as given, and
			// a missing dialer is only logged.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+phNum));
			startActivity(callIntent);
		}
		catch (ActivityNotFoundException e) 
		{
			Log.e("calling", "Call failed", e);
		}
	}
	
	/**
	 * Invokes the Asynch Call
	 */
	private void handleAsyncCall() {
		// do a async call to the web service
		WebServiceCall task = new WebServiceCall();
		// WebServiceCall never reads applicationContext in its shown methods; the request is built
		// entirely from the activity's fields.
		task.applicationContext = getApplicationContext();
		task.execute();

	}


	/**
	 * Sends one action's response to the web service off the UI thread; the server's reply is not
	 * read and nothing runs before or after.
	 */
	public class WebServiceCall extends AsyncTask<Void, Void, String>
	{
		protected Context applicationContext;
		// the tapped question and its tick, taken when the task is made, before a later tap changes them
		int position = clickPosition;
		String state = _checked[clickPosition];

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected String doInBackground(Void... params) {
			// The query carries both stored login ids, the place's coordinates, reference, id,
			// group and category from the extras, the captured action id and state, and the route
			// and sub ids.
			httpConnection.getInputStream("http://routes.example/td/mob?"
					+ "action=ufp&cddomainid=" + prefs.getString("AppFacebookCdId","")
					+ "&fbid=" + prefs.getString("AppFacebookId","")
					+ "&lat=" + lat
					+ "&lng=" + lng
					+ "&ref=" + reference
					+ "&placeid=" + id 
					+ "&group=" + group 
					+ "&category=" + type 
					+ "&response=" + _actionId[position] 
					+ "&state=" + state
					 + "&rid=" + rId 
					 + "&sid=" + sId 
					+ "&appid=1");

			// onPostExecute does nothing with this value.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
		}

	}

	/*
	 * To Display items in the ACTION list
	 */
	public class ViewAdapter extends BaseAdapter 
	{
		public Context mContext;
		private LayoutInflater mInflater;

		/**
		 * Each rebuild after a tap makes a new adapter, and rows are redrawn from the activity's
		 * arrays rather than from state held here.
		 */
		public ViewAdapter(Context c) 
		{
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			// Uses the same test onCreate uses before splitting, so the arrays are never read
			// while they are null.
			if (action == null || action.equals("") || action.equals("null")) {
				return 0;
			} else 
			{
				return question.length;
			}
		}

		@Override
		public Object getItem(int position) {
			// Rows have no data object; getItem and getItemId both hand back the index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/*
		 *  To display entries in ACTION List View
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so each row gets its
			// own listener bound to its own position.
			View view = mInflater.inflate(R.layout.crossgame_message_list_item, null);
			TextView name = (TextView) view.findViewById(R.id.crossList_text);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.crossList_CheckBox);

			//Populate ACTION 
			if (action == null || action.equals("") || action.equals("null")) 
			{
				name.setVisibility(View.INVISIBLE); //making name and CheckBox Invisible
				checkBox.setVisibility(View.INVISIBLE);
			} 
			else 
			{
				// The drawable and the checked state are set together so the box always matches
				// _checked; "borders" marks unticked and "checkbox_border" ticked.
				if(_checked[position].equalsIgnoreCase("false")){
					checkBox.setButtonDrawable(R.drawable.borders);
					checkBox.setChecked(false);
				}
				else{
					checkBox.setButtonDrawable(R.drawable.checkbox_border);
					checkBox.setChecked(true);
				}
				
				name.setText(question[position]);
			}

			/*
			 * If the CheckBoxes are checked
			 * Setting values for checkBox.checked if user has changed the values
			 */
			checkBox.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {


					// By the time onClick runs the box has already toggled itself, so isChecked
					// gives the new state to store.
					clickPosition=position;

					if(checkBox.isChecked()){
						_checked[position]="true";
						checkBox.setButtonDrawable(R.drawable.checkbox_border);
					}
					else{
						_checked[position]="false";
						checkBox.setButtonDrawable(R.drawable.borders);
					}

					/*
					 * Only if logged in, the following call is made 
					 */
					if(prefs.getString("AppFacebookId", "").equals(""))
					{
						Toast.makeText(getApplicationContext(), "Facebook login required.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						ConnectivityManager connMgr = (ConnectivityManager) 
								getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							handleAsyncCall();
						}  
						else
						{
							Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
						}
					}
				} 
			}); 
			return view;
		}

		/*
		 * Clears the ViewAdapter
		 */
		public void clearView() {
			// Both notifications only tell the list to redraw from the arrays; no data is cleared.
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}
		public void addPhotos() {
			notifyDataSetChanged();
		}
	}
}

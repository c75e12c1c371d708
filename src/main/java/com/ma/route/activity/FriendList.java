/*
 * Lets the user pick people from a fetched list and then either send invites or accept pending
 * requests. The "friend" extra chooses the mode: "addfriend" means invite mode, and any other
 * value means request mode. onCreate sets the labels and starts FriendsLoadTask, which fetches the
 * list with RouteITParser off the UI thread and then attaches ViewAdapter. The adapter's filter
 * narrows the shown list by name prefix, while the full list keeps every loaded entry. Checked
 * state lives on the entries themselves and is shared by row taps, row checkboxes and the send
 * button.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.SocialFriendListAction;
import com.ma.route.dto.SocialFriendRequest;
import com.ma.route.dto.SocialFriendRequestAction;
import com.ma.route.dto.SocialFriendsList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendList extends Activity {
	SharedPreferences prefs;
	
	Bundle bundle;
	
	/**
	 * The shown list, which the filter may narrow, and the full loaded list. Only the pair
	 * matching the mode is used; the other pair stays null.
	 */
	List<SocialFriendsList> socialFriendsLists = null;
	List<SocialFriendsList> allSocialFriendsLists = null;
	
	List<SocialFriendRequest> socialFriendRequests = null;
	List<SocialFriendRequest> allSocialFriendRequests = null;
	
	/**
	 * Rebuilt from the full list on each uncheck, only to test whether any selection remains.
	 */
	SocialFriendListAction friendListAction = null;
	SocialFriendRequestAction friendRequestAction = null;
	
	EditText search;
	HttpConnection newconnection = null;
	/**
	 * Created lazily by ViewAdapter.getFilter and reused for every later search.
	 */
	Filter listFilter;
	BaseAdapter adapter;
	ImageLoader imageLoader = null;

	ListView listView;
	Button show,cancel;
	TextView subTitle;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The image cache is cleared before finishing so loaded pictures are not kept after this
		// screen closes.
		if (imageLoader != null) imageLoader.clearCache();
		finish();
		onDestroy();
		imageLoader = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras must carry a "friend" string, because every mode check calls equalsIgnoreCase
		// on it.
		bundle = getIntent().getExtras();
		setContentView(R.layout.social);
		
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		
		imageLoader = new ImageLoader(getApplicationContext());

		listView = (ListView) findViewById(R.id.social_list);
		search = (EditText) findViewById(R.id.social_search);	
		subTitle = (TextView) findViewById(R.id.social_text);
		
		show = (Button) findViewById(R.id.social_send_button);
		// Send starts disabled because no entry is checked until the user taps a row or checkbox.
		show.setEnabled(false);
		
		cancel = (Button) findViewById(R.id.social_later_button);

		// The adapter is built now but attached only by list_adapter after a non-empty load.
		adapter = new ViewAdapter(getBaseContext());

		if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
			socialFriendsLists= new ArrayList<SocialFriendsList>();
			subTitle.setText("Invite Co-travelers");
			show.setText("Send Invite");
			cancel.setText("Not now");
		}
		else{
			// Placeholder empty list; doInBackground replaces it with the parsed result.
			socialFriendRequests = new ArrayList<SocialFriendRequest>();
			subTitle.setText("Accept Co-travelers");
			show.setText("Accept Request");
			cancel.setText("Not now");
		}

		loadFriends();

		// Each keystroke refilters. Filter runs performFiltering on a worker thread, then
		// publishResults swaps the shown list on the UI thread.
		search.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				((Filterable) adapter).getFilter().filter(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
		
		// Position indexes the shown, possibly filtered, list. The filter copies references, not
		// entries, so toggling here also changes the same entry in the full list. For example, if
		// "AN" narrows five names to two, tapping position 1 checks the second match, and that
		// entry counts as selected in the full list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
					if (socialFriendsLists.get(position).isChecked()) {
						socialFriendsLists.get(position).setChecked(false);
						friendListAction = new SocialFriendListAction(allSocialFriendsLists);
						// Unchecking disables send only when getSelected over the full list yields
						// an empty string. Checking always enables it.
						if (friendListAction.getSelected().length() == 0) {
							show.setEnabled(false);
							show.setBackgroundResource(R.drawable.bttn_common_disable);
						}
					} 
					else {
						socialFriendsLists.get(position).setChecked(true);
						show.setEnabled(true);
						show.setBackgroundResource(R.drawable.bttn_common);
					}
				}
				else{
					if (socialFriendRequests.get(position).isChecked()) {
						socialFriendRequests.get(position).setChecked(false);
						friendRequestAction = new SocialFriendRequestAction(allSocialFriendRequests);
						if (friendRequestAction.getSelected().length() == 0) {
							show.setEnabled(false);
							show.setBackgroundResource(R.drawable.bttn_common_disable);
						}
					} 
					else {
						socialFriendRequests.get(position).setChecked(true);
						show.setEnabled(true);
						show.setBackgroundResource(R.drawable.bttn_common);
					}
				}
				// Redraws the rows so each checkbox drawable matches the entry's new state.
				adapter.notifyDataSetChanged();
			}
		});
		
		// Connectivity is checked first. When offline, the button look is restored and an error is
		// shown, and the selection is left as it was.
		show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show.setBackgroundResource(R.drawable.bttn_touch);
				newconnection = new HttpConnection();
				if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
					ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						show.setEnabled(false);
						// The selection is read from the full list, so checked entries hidden by
						// the current filter are still sent.
						SocialFriendListAction list = new SocialFriendListAction(allSocialFriendsLists);
						// The invite is sent as a GET query carrying the action code, app id,
						// stored account id, the selected ids and a fixed message.
						String url = "http://friends.backend.example/td/fnd"+"?act=sr&appid=1&fbid="+prefs.getString("AppFacebookId", "")+"&ids="+list.getSelected()+"&msg=Please%20join%20Travel%20Dilemma.";
						newconnection.getInputStream(url);
						Toast.makeText(getApplicationContext(), "Successfully invited",Toast.LENGTH_SHORT).show();
						if (imageLoader != null) imageLoader.clearCache();
						finish();
						onDestroy();
						imageLoader = null;	
					} 
					else {
						show.setBackgroundResource(R.drawable.bttn_common);
						Toast.makeText(getApplicationContext(), R.string.net_error,Toast.LENGTH_SHORT).show();	
					}
				}
				else{
					ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						show.setEnabled(false);
						SocialFriendRequestAction list = new SocialFriendRequestAction(allSocialFriendRequests);
						// Request acceptance puts the action code in the URL and sends the rest,
						// including the stored token and the "AppFacebookCdId" value, as the POST
						// body.
						String url = "https://friends.backend.example/td/fnd"+"?act=an";
						String value = "&appid=1&fbid="+prefs.getString("AppFacebookId", "")+"&ids="+list.getSelected()+"&actkn="+prefs.getString("AppFacebookToken","")+"&cddm="+prefs.getString("AppFacebookCdId","");
						newconnection.openHttpPostConnection(url,value);
						Toast.makeText(getApplicationContext(), "Successfully Accepted",Toast.LENGTH_SHORT).show();
						if (imageLoader != null) imageLoader.clearCache();
						finish();
						onDestroy();
						imageLoader = null;	
					} 
					else {
						show.setBackgroundResource(R.drawable.bttn_common);
						Toast.makeText(getApplicationContext(), R.string.net_error,Toast.LENGTH_SHORT).show();	
					}
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel.setBackgroundResource(R.drawable.bttn_touch);
				if (imageLoader != null) imageLoader.clearCache();
				finish();
				onDestroy();
				imageLoader = null;
			}
		});
	}

	/**
	 * The activity itself is passed as context because ProgressDialog.show needs one that can host
	 * a window.
	 */
	private void loadFriends() {
		FriendsLoadTask task = new FriendsLoadTask();
		task.applicationContext = this;
		task.execute();
	}

	/*
	 * Background task that loads the friend list or the pending friend
	 * requests and populates the list view.
	 */
	public class FriendsLoadTask extends
	AsyncTask<Void, Void, String> {
		/**
		 * Set by loadFriends before execute; onPreExecute reads it.
		 */
		protected Context applicationContext;
		private ProgressDialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(FriendList.this);
		
		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog whose message is a tip from Tips.
			dialog= ProgressDialog.show(applicationContext, null, Tips.getInstance().getTips(), true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Returns null both on success and when offline, and returns the exception text only
			// on a JSON failure. That is why onPostExecute checks connectivity again to tell
			// success from offline.
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				try {
					RouteITParser routeParse = new RouteITParser();
					// Invite mode passes the stored id and token, while request mode passes only
					// the id.
					if(bundle.getString("friend").equalsIgnoreCase("addfriend"))
						socialFriendsLists = routeParse.getSocialFriendsList(prefs.getString("AppFacebookId", ""), prefs.getString("AppFacebookToken", ""));
					else
						socialFriendRequests = routeParse.getSocialFriendRequestList(prefs.getString("AppFacebookId", ""));
				} catch (JSONException e) {
					e.printStackTrace();
					return e.toString();
				}
			}			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed first on every path, including errors.
			dialog.cancel();
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// The list is used only when there is no error text and the network is still up.
			// Otherwise the activity shows a toast and closes.
			if (result == null && networkInfo != null && networkInfo.isConnected()) {
				if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
					// An empty result shows a dialog that cannot be cancelled, and its OK button
					// closes the activity instead of showing an empty list.
					if(socialFriendsLists.size()==0) {
						builder.setMessage("No one found")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
								onDestroy();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
					else{
						// The full list starts as the same object as the shown list. The first
						// nonempty search replaces only the shown reference with a new list, so
						// the full list survives.
						allSocialFriendsLists=socialFriendsLists;
						list_adapter();
					}
				}
				else{
					if(socialFriendRequests.size()==0) {
						builder.setMessage("No one has sent you a request to follow up")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
								onDestroy();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
					else{
						allSocialFriendRequests= socialFriendRequests;
						list_adapter();
					}
				}	
			}
			else {
				Toast.makeText(getApplicationContext(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
				finish();
				onDestroy();
			}
		}
	}

	/**
	 * Attaching the adapter is what first makes rows appear.
	 */
	public void list_adapter(){
		listView.setAdapter(adapter);
	}

	/**
	 * Adapter and filter over whichever list the mode selects, reading the shown list at each
	 * call.
	 */
	public class ViewAdapter extends BaseAdapter implements Filterable {
		public Context mContext;
		private LayoutInflater mInflater;

		public ViewAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		/**
		 * Counts the shown list, so the row count follows the current filter.
		 */
		public int getCount() {
			if(bundle.getString("friend").equalsIgnoreCase("addfriend"))
				return socialFriendsLists.size();
			else
				return socialFriendRequests.size();
		}

		/**
		 * Returns the position itself rather than the entry; callers index the lists directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView. The picture comes
		 * through imageLoader when online and is the stub when offline, and the checkbox drawable
		 * mirrors the entry's checked flag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.social_list_item, null);
			TextView name = (TextView) convertView.findViewById(R.id.social_Name);
			ImageView image = (ImageView) convertView.findViewById(R.id.social_iconimage);
			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.social_CheckBox);
			if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
				name.setText(socialFriendsLists.get(position).getName());
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(socialFriendsLists.get(position).getImage(), image);
				} 
				else {
					image.setBackgroundResource(R.drawable.stub);
				}

				if (socialFriendsLists.get(position).isChecked()) {
					checkBox.setButtonDrawable(R.drawable.checkbox_border);
					checkBox.setChecked(true);
				} else {
					checkBox.setButtonDrawable(R.drawable.borders);
					checkBox.setChecked(false);
				}
			}
			else{
				name.setText(socialFriendRequests.get(position).getName());

				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(socialFriendRequests.get(position).getImage(), image);
				} 
				else {
					image.setBackgroundResource(R.drawable.stub);
				}

				if (socialFriendRequests.get(position).isChecked()) {
					checkBox.setButtonDrawable(R.drawable.checkbox_border);
					checkBox.setChecked(true);
				} else {
					checkBox.setButtonDrawable(R.drawable.borders);
					checkBox.setChecked(false);
				}
			}
			// The listener captures the position and the entry lookup happens on click, so it
			// refers to the shown list at that moment. The checkbox's own toggled state sets the
			// entry flag, and send is enabled or disabled by the same rules as a row tap.
			checkBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
						if (checkBox.isChecked()){
							checkBox.setButtonDrawable(R.drawable.checkbox_border);
							socialFriendsLists.get(position).setChecked(true);
							show.setEnabled(true);
							show.setBackgroundResource(R.drawable.bttn_common);
						}
						else {
							checkBox.setButtonDrawable(R.drawable.borders);
							socialFriendsLists.get(position).setChecked(false);
							// The selection is re-derived from the full list so that checked
							// entries outside the filter keep send enabled.
							friendListAction = new SocialFriendListAction(allSocialFriendsLists);
							if (friendListAction.getSelected().length() == 0) {
								show.setEnabled(false);
								show.setBackgroundResource(R.drawable.bttn_common_disable);
							}
						}
					}
					else{
						if (checkBox.isChecked()){
							checkBox.setButtonDrawable(R.drawable.checkbox_border);
							socialFriendRequests.get(position).setChecked(true);
							show.setEnabled(true);
							show.setBackgroundResource(R.drawable.bttn_common);
						}
						else {
							checkBox.setButtonDrawable(R.drawable.borders);
							socialFriendRequests.get(position).setChecked(false);
							friendRequestAction = new SocialFriendRequestAction(allSocialFriendRequests);
							if (friendRequestAction.getSelected().length() == 0) {
								show.setEnabled(false);
								show.setBackgroundResource(R.drawable.bttn_common_disable);
							}
						}
					}
				}
			});
			return convertView;
		}

		/**
		 * Signals a data change and then an invalidation, which tells an attached list view the
		 * current data is no longer valid.
		 */
		public void clearView(){
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		public void addPhotos() {
			notifyDataSetChanged();
		}

		@Override
		public Filter getFilter() {
			if(listFilter==null)
				listFilter = new ListFilter();
			return listFilter;
		}

		private class ListFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint != null && constraint.length() != 0) {
					if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
						List<SocialFriendsList> fList = new ArrayList<SocialFriendsList>();
						for (SocialFriendsList c : allSocialFriendsLists)
							if (c.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
								fList.add(c);
						results.values = fList;
						results.count = fList.size();
						return results;
					}
					else{
						List<SocialFriendRequest> fRequest = new ArrayList<SocialFriendRequest>();
						for (SocialFriendRequest c : allSocialFriendRequests)
							if (c.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
								fRequest.add(c);
						results.values = fRequest;
						results.count = fRequest.size();
						return results;
					}
				} else {
					if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
						results.values = allSocialFriendsLists;
						results.count = allSocialFriendsLists.size();
					}
					else{
						results.values = allSocialFriendRequests;
						results.count = allSocialFriendRequests.size();
					}
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if(bundle.getString("friend").equalsIgnoreCase("addfriend")){
					socialFriendsLists = (List<SocialFriendsList>) results.values;
					notifyDataSetChanged();
				}
				else{
					socialFriendRequests = (List<SocialFriendRequest>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}
}

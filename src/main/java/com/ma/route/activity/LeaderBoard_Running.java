/*
 * Shows one of nine lists of users or routes, chosen by the "running" or "leaderboard" string in
 * the launching intent's extras, and opens a detail screen for a tapped row. onCreate picks the
 * mode, creates only that mode's list, labels the header and button, wires the listeners and
 * starts ListLoadTask. The task fetches the list off the main thread through RouteITParser into
 * the matching field. Only then is the ViewAdapter attached, so its getCount and getView read the
 * filled list. The same chain of string tests is repeated in onCreate, the row-click handler, the
 * task and both adapter methods, so a new mode must be added to every chain.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.MaxRouteCompletedUser;
import com.ma.route.dto.MaxRouteSelectedUser;
import com.ma.route.dto.MaxSelectedRoute;
import com.ma.route.dto.MostActiveRoute;
import com.ma.route.dto.MostCompletedRoute;
import com.ma.route.dto.MostTravelUser;
import com.ma.route.dto.MyFellas;
import com.ma.route.dto.MyRoute;
import com.ma.route.dto.OtherFellas;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LeaderBoard_Running extends Activity {
	
	/**
	 * Read only by the myfellas and otherfellas fetches, for "AppFacebookId" and
	 * "AppFacebookCdId", with an empty string when a key is unset.
	 */
	SharedPreferences prefs;
	/**
	 * Extras of the launching intent. "running" is tested first, and "leaderboard" only when
	 * "running" matches none of its three modes. Row taps also write the chosen id into this same
	 * bundle before passing it on.
	 */
	Bundle bundle;
	TextView textView;
	Button show;
	ListView listView;
	/**
	 * Created in onCreate but attached to listView only in onPostExecute, after the fetch
	 * succeeds.
	 */
	BaseAdapter adapter;
	//My Route
	List<MyRoute> myRoute = null;
	//Other Fellas
	List<OtherFellas> otherFellas = null;
	//eye-candy
	List<MostTravelUser> mostTravelUser = null;
	//Mission Accomplished
	List<MaxRouteCompletedUser> maxRouteCompletedUser = null;
	//Your Second Home
	List<MaxRouteSelectedUser> maxRouteSelectedUser = null;
	//Front runner(selected routes)
	List<MaxSelectedRoute> maxSelectedRoute = null;
	//Easy way round (Completed routes)
	List<MostCompletedRoute> mostCompletedRoute = null;
	//silk route(Active Routes)
	List<MostActiveRoute> mostActiveRoute = null;
	//My Fellas
	List<MyFellas> myFellas = null;
	
	/**
	 * Created in onCreate and used by getView for the user modes, only while a network is
	 * connected. It is cleared and set to null when the screen is left by the back key or the
	 * button.
	 */
	ImageLoader imageLoader = null;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The null check matters because the button handler also clears and nulls the loader.
		if (imageLoader != null) imageLoader.clearCache();
		finish();
		onDestroy();
		imageLoader = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.leaderboar_running_view);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		imageLoader = new ImageLoader(getApplicationContext());
		listView = (ListView) findViewById(R.id.leaderboard_running_list);
		show = (Button) findViewById(R.id.leaderboard_running_button);
		textView = (TextView) findViewById(R.id.leaderboard_running_text);
		
		// For example, running="myfellas" creates myFellas, sets the button to "Check Later!" and
		// the header to "My Fellas". Every other list field stays null.
		if(bundle.getString("running").equalsIgnoreCase("myroute")){
			// An empty placeholder. The task later replaces the whole field with the parsed list.
			myRoute = new ArrayList<MyRoute>();
			show.setText("Check Later!");
			textView.setText("My Route");
		} else if(bundle.getString("running").equalsIgnoreCase("myfellas")){
			myFellas = new ArrayList<MyFellas>();
			show.setText("Check Later!");
			textView.setText("My Fellas");
		} else if(bundle.getString("running").equalsIgnoreCase("otherfellas")){
			otherFellas = new ArrayList<OtherFellas>();
			show.setText("Check Later!");
			textView.setText("Other Fellas");
		} else if(bundle.getString("leaderboard").equalsIgnoreCase("eyecandy")){
			mostTravelUser = new ArrayList<MostTravelUser>();
			// Leaderboard modes label the button "Done", while the three running modes use "Check
			// Later!".
			show.setText("Done");
			textView.setText("Your eye-candy");
		} else if(bundle.getString("leaderboard").equalsIgnoreCase("missionaccomplished")){
			maxRouteCompletedUser = new ArrayList<MaxRouteCompletedUser>();
			show.setText("Done");
			textView.setText("Mission accomplished");
		} else if(bundle.getString("leaderboard").equalsIgnoreCase("yoursecondhome")){
			maxRouteSelectedUser = new ArrayList<MaxRouteSelectedUser>();
			show.setText("Done");
			textView.setText("Your second home");
		} else if(bundle.getString("leaderboard").equalsIgnoreCase("frontrunner")){
			maxSelectedRoute = new ArrayList<MaxSelectedRoute>();
			show.setText("Done");
			textView.setText("Front runner");
		} else if(bundle.getString("leaderboard").equalsIgnoreCase("easywayround")){
			mostCompletedRoute = new ArrayList<MostCompletedRoute>();
			show.setText("Done");
			textView.setText("Easy way round");
		} else if(bundle.getString("leaderboard").equalsIgnoreCase("silkroute")){
			mostActiveRoute = new ArrayList<MostActiveRoute>();
			show.setText("Done");
			textView.setText("Silk route");
		}
		
		// Built now, before any data exists. getCount and getView read the list fields when they
		// are called, so they see whatever the task stores later.
		adapter = new ViewAdapter(getBaseContext());
		
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the touched background, then releases the cached images and closes the
				// screen.
				show.setBackgroundResource(R.drawable.bttn_touch);
				if (imageLoader != null) imageLoader.clearCache();
				finish();
				LeaderBoard_Running.this.onDestroy();
				imageLoader = null;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Blocks further taps while the intent is built. startActivity does not wait for
				// the new screen, so the list is enabled again right after.
				listView.setEnabled(false);
				
				// The row position indexes the list for the current mode directly,
				// because getItem returns only the position.
				if(bundle.getString("running").equalsIgnoreCase("myroute")){
					Intent intent = new Intent(getApplicationContext(), UserDetail.class);
					// The id is added to the held extras bundle, which still carries
					// running/leaderboard, so the detail screen receives the mode as well. A later
					// tap overwrites the same key.
					bundle.putString("userFbId", myRoute.get(position).getFbId());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("running").equalsIgnoreCase("myfellas")){
					Intent intent = new Intent(getApplicationContext(), UserDetail.class);
					bundle.putString("userFbId", myFellas.get(position).getFbId());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("running").equalsIgnoreCase("otherfellas")){
					Intent intent = new Intent(getApplicationContext(), UserDetail.class);
					bundle.putString("userFbId", otherFellas.get(position).getFbid());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("leaderboard").equalsIgnoreCase("eyecandy")){
					Intent intent = new Intent(getApplicationContext(), UserDetail.class);
					bundle.putString("userFbId", mostTravelUser.get(position).getFbid());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("leaderboard").equalsIgnoreCase("missionaccomplished")){
					Intent intent = new Intent(getApplicationContext(), UserDetail.class);
					bundle.putString("userFbId", maxRouteCompletedUser.get(position).getFbid());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("leaderboard").equalsIgnoreCase("yoursecondhome")){
					Intent intent = new Intent(getApplicationContext(), UserDetail.class);
					bundle.putString("userFbId", maxRouteSelectedUser.get(position).getFbid());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("leaderboard").equalsIgnoreCase("frontrunner")){
					// The three route modes open RouteDetail with "userRId", while the user modes
					// open UserDetail with "userFbId".
					Intent intent = new Intent(getApplicationContext(), RouteDetail.class);
					bundle.putString("userRId", maxSelectedRoute.get(position).getRouteid());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("leaderboard").equalsIgnoreCase("easywayround")){
					Intent intent = new Intent(getApplicationContext(), RouteDetail.class);
					bundle.putString("userRId", mostCompletedRoute.get(position).getRouteid());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if(bundle.getString("leaderboard").equalsIgnoreCase("silkroute")){
					Intent intent = new Intent(getApplicationContext(), RouteDetail.class);
					bundle.putString("userRId", mostActiveRoute.get(position).getRouteId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
				listView.setEnabled(true);
			}
		});
		
		loadList();
	}
	
	private void loadList() {
		ListLoadTask task = new ListLoadTask();
		// The activity itself is passed, so the progress dialog is shown on this screen's window.
		task.applicationContext = this;
		task.execute();
	}
	
	/**
	 * Runs one fetch per screen. onPreExecute and onPostExecute run on the main thread, and
	 * doInBackground runs on a worker thread.
	 */
	public class ListLoadTask extends
	AsyncTask<Void, Void, String> {
		
		protected Context applicationContext;
		private ProgressDialog dialog;
		RouteITParser routeParse = new RouteITParser();
		
		@Override
		protected void onPreExecute() {
			// An indeterminate spinner whose message is a tip string from Tips. It stays until
			// onPostExecute cancels it.
			dialog = ProgressDialog.show(applicationContext, null,
					Tips.getInstance().getTips(), true);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Without a connection no fetch happens and null is returned. The connectivity check
			// in onPostExecute then shows the error instead of the list.
			ConnectivityManager connMgr = (ConnectivityManager)
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			
			if (networkInfo != null && networkInfo.isConnected()) {
				
				try {
					if (bundle.getString("running").equalsIgnoreCase("myroute")) {
						myRoute = routeParse
								.getMyRouteData(bundle.getString("routeid"));
					} else if (bundle.getString("running").equalsIgnoreCase(
							"myfellas")) {
						// Sends both ids from prefs, each an empty string if the key was never
						// stored.
						myFellas = routeParse.getMyFellasData(
								prefs.getString("AppFacebookId", ""),
								prefs.getString("AppFacebookCdId", ""));
					} else if (bundle.getString("running").equalsIgnoreCase(
							"otherfellas")) {
						// otherfellas also sends the route id and the "device_Id" extra, along
						// with both stored ids.
						otherFellas = routeParse.getOtherFellasData(
								bundle.getString("routeid"),prefs.getString("AppFacebookId", ""),
								prefs.getString("AppFacebookCdId", ""), bundle.getString("device_Id"));
					} else if (bundle.getString("leaderboard").equalsIgnoreCase(
							"eyecandy")) {
						// The six leaderboard fetches take no arguments.
						mostTravelUser = routeParse.getMostTravelUserData();
					}else if (bundle.getString("leaderboard").equalsIgnoreCase(
							"missionaccomplished")) {
						maxRouteCompletedUser = routeParse
								.getMaxRouteCompletedUserData();
					}else if (bundle.getString("leaderboard").equalsIgnoreCase(
							"yoursecondhome")) {
						maxRouteSelectedUser = routeParse
								.getMaxRouteSelectedUserData();
					}else if (bundle.getString("leaderboard").equalsIgnoreCase(
							"frontrunner")) {
						maxSelectedRoute = routeParse.getMaxSelectedRouteData();
					}else if (bundle.getString("leaderboard").equalsIgnoreCase(
							"easywayround")) {
						mostCompletedRoute = routeParse
								.getMostCompletedRouteData();
					}else if (bundle.getString("leaderboard").equalsIgnoreCase(
							"silkroute")) {
						mostActiveRoute = routeParse.getMostActiveRouteData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any non-null result marks failure. Here it carries the exception text, which
					// onPostExecute does not display.
					return e.toString();
				}
			}
			// null unless the answer could not be read; onPostExecute then shows the error toast.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Cancelled first so the dialog closes on both the success and the error path.
			dialog.cancel();
			
			ConnectivityManager connMgr = (ConnectivityManager)
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			
			// Connectivity is checked again here. A connection that drops during the fetch, or an
			// answer that could not be read, still leads to the error toast.
			if (result == null && networkInfo != null && networkInfo.isConnected()) {
				
				// Attaching the adapter only here means ListView first asks getCount after the
				// worker has stored the fetched list.
				listView.setAdapter(adapter);
				
			} else {
				// With no connection or no readable answer, the user sees a short toast and the
				// screen closes. The list is never shown.
				Toast.makeText(getApplicationContext(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
				finish();
				onDestroy();
			}
		}
		
	}
	
	/**
	 * Adapts whichever list the mode selected. Both getCount and getView branch on the extras on
	 * every call.
	 */
	public class ViewAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		public Context mContext;
		
		public ViewAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}
		
		/**
		 * Returns the size of the current mode's list, or 0 when neither extra matches a known
		 * mode.
		 */
		public int getCount() {
			if (bundle.getString("running").equalsIgnoreCase("myroute")) {
				return myRoute.size();
			} else if (bundle.getString("running").equalsIgnoreCase("myfellas")) {
				return myFellas.size();
			} else if (bundle.getString("running").equalsIgnoreCase(
					"otherfellas")) {
				return otherFellas.size();
			} else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"eyecandy")) {
				return mostTravelUser.size();
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"missionaccomplished")) {
				return maxRouteCompletedUser.size();
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"yoursecondhome")) {
				return maxRouteSelectedUser.size();
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"frontrunner")) {
				return maxSelectedRoute.size();
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"easywayround")) {
				return mostCompletedRoute.size();
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"silkroute")) {
				return mostActiveRoute.size();
			}else
				return 0;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position, not a list element. The click handler indexes the mode's list
			// itself.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated on every call and convertView is never reused. Each row has
			// two text lines and an icon.
			convertView = mInflater.inflate(R.layout.fellas_list_item, null);
			
			TextView firstname = (TextView) convertView
					.findViewById(R.id.fellas_first_Name);
			TextView secondname = (TextView) convertView
					.findViewById(R.id.fellas_second_Name);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.fellas_iconimage);
			
			if (bundle.getString("running").equalsIgnoreCase("myroute")) {
				
				firstname.setText(myRoute.get(position).getFbName());
				secondname.setText(myRoute.get(position).getRouteName());
				
				// Connectivity is checked for each row. Offline rows get the stub image instead of
				// a download request.
				ConnectivityManager connMgr = (ConnectivityManager)
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(myRoute.get(position)
							.getFbImage(), image);
				} else {
					image.setImageResource(R.drawable.stub);
				}
				
			} else if (bundle.getString("running").equalsIgnoreCase("myfellas")) {
				
				firstname.setText(myFellas.get(position).getName());
				secondname.setText(myFellas.get(position).getRouteName());
				ConnectivityManager connMgr = (ConnectivityManager)
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(myFellas.get(position)
							.getImage(), image);
				} else {
					image.setImageResource(R.drawable.stub);
				}
				
			} else if (bundle.getString("running").equalsIgnoreCase(
					"otherfellas")) {
				
				firstname.setText(otherFellas.get(position).getName());
				secondname.setText(otherFellas.get(position).getRoutename());
				
				ConnectivityManager connMgr = (ConnectivityManager)
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(otherFellas.get(position)
							.getImage(), image);
				} else {
					image.setImageResource(R.drawable.stub);
				}
				
			} else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"eyecandy")) {
				
				firstname.setText(mostTravelUser.get(position).getName());
				// The second line shows the count with a prefix; for example, a count of 12 reads
				// "Count: 12".
				secondname.setText("Count: "
						+ mostTravelUser.get(position).getCount());
				
				ConnectivityManager connMgr = (ConnectivityManager)
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(mostTravelUser.get(position)
							.getImgurl(), image);
				} else {
					image.setImageResource(R.drawable.stub);
				}
				
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"missionaccomplished")) {
				
				firstname.setText(maxRouteCompletedUser.get(position).getName());
				secondname.setText("Count: "
						+ maxRouteCompletedUser.get(position).getCount());
				
				ConnectivityManager connMgr = (ConnectivityManager)
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(maxRouteCompletedUser.get(position)
							.getImgurl(), image);
				} else {
					image.setImageResource(R.drawable.stub);
				}
				
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"yoursecondhome")) {
				
				firstname.setText(maxRouteSelectedUser.get(position).getName());
				secondname.setText("Count: "
						+ maxRouteSelectedUser.get(position).getCount());
				
				ConnectivityManager connMgr = (ConnectivityManager)
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				
				if (networkInfo != null && networkInfo.isConnected()) {
					imageLoader.DisplayImage(maxRouteSelectedUser.get(position)
							.getImgurl(), image);
				} else {
					image.setImageResource(R.drawable.stub);
				}
				
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"frontrunner")) {
				
				firstname.setText(maxSelectedRoute.get(position).getName());
				secondname.setText("Count: "
						+ maxSelectedRoute.get(position).getCount());
				// Route modes show a fixed app icon and load no image, so they do not depend on
				// the network.
				image.setImageResource(R.drawable.icon57);
				
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"easywayround")) {
				
				firstname.setText(mostCompletedRoute.get(position).getName());
				secondname.setText("Count: "
						+ mostCompletedRoute.get(position).getCount());
				image.setImageResource(R.drawable.icon57);
				
			}else if (bundle.getString("leaderboard").equalsIgnoreCase(
					"silkroute")) {
				
				firstname.setText(mostActiveRoute.get(position).getName());
				// silkroute has no count to show, so the second line is cleared.
				secondname.setText("");
				image.setImageResource(R.drawable.icon57);
				
			}
			
			return convertView;
		}
		
		/**
		 * Sends a change notification and then an invalidation, so attached views rebuild from the
		 * current lists.
		 */
		public void clearView() {
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}
		
		/**
		 * Only signals a data change, so the list redraws its rows from the current fields.
		 */
		public void addPhotos() {
			notifyDataSetChanged();
		}
	}

}

/*
 * Builds the route screen. onCreate reads the route id from the extras and starts RouteLoadTask,
 * which fetches the route summary and cross games off the UI thread. On success, showRoute fills
 * the name, the description and a list of rows, where each row either holds an Intent for a screen
 * or is a dialog row (pit stops, share). Choosing pit stops chains two tasks: PitStopCategoryTask
 * lists the categories in a dialog, and PlaceTask loads the chosen place and opens PitStop with
 * its details. Every load failure shows the network error toast, and a failed route load also
 * closes the screen.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.CrossGame;
import com.ma.route.dto.GooglePlaceInfo;
import com.ma.route.dto.POI;
import com.ma.route.dto.PitStopCategory;
import com.ma.route.dto.Route;
import com.ma.route.dto.SummarizedObjects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The route screen: loads the route's summary and cross games, then lists the route's screens.
 * The map itself is not drawn.
 */
public class mapViewAll extends Activity {

	/**
	 * Static results of the last successful load, readable by other screens; they are replaced
	 * only when both parses succeed.
	 */
	public static List<SummarizedObjects> summarizedObjects;
	public static List<CrossGame> crossGames;

	static final String PIT_STOPS = "Pit stops";
	static final String SHARE = "Share";

	Bundle bundle;
	String routeId;
	SharedPreferences prefs;
	TextView name, desc;
	ListView listView;
	List<String> rowTitles = new ArrayList<String>();
	/** The screen each row opens; null for the rows that open a dialog. */
	List<Intent> rowIntents = new ArrayList<Intent>();
	/**
	 * Set when the categories arrive, so the dialog's click handler can map its index back to a
	 * category.
	 */
	List<PitStopCategory> pitStopCategories = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		// The caller must supply "routeid"; the value is reused by every load and by the share
		// dialog.
		routeId = bundle.getString("routeid");
		setContentView(R.layout.map);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		name = (TextView) findViewById(R.id.routename);
		desc = (TextView) findViewById(R.id.description);
		listView = (ListView) findViewById(R.id.list_item);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null intent marks a dialog row, and the title then decides which one: the pit
				// stops row starts the category task, and the only other null row, "Share", opens
				// the share dialog.
				if (rowIntents.get(position) != null) {
					startActivity(rowIntents.get(position));
				} else if (rowTitles.get(position).equals(PIT_STOPS)) {
					new PitStopCategoryTask().execute();
				} else {
					Bundle extras = new Bundle(bundle);
					extras.putString("sharingType", "ROUTE");
					new SharingOptionsDialog(mapViewAll.this, extras, routeId, prefs).Show();
				}
			}
		});
		loadRoute();
	}

	private void loadRoute() {
		RouteLoadTask task = new RouteLoadTask();
		// Takes the activity itself, since a ProgressDialog needs a window context.
		task.applicationContext = this;
		task.execute();
	}

	/**
	 * Loads the route summary and the cross games; on failure the screen closes.
	 */
	public class RouteLoadTask extends AsyncTask<Void, Void, Boolean> {
		protected Context applicationContext;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(applicationContext, null, Tips.getInstance().getTips(), true);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				RouteITParser routeParse = new RouteITParser();
				List<SummarizedObjects> summary = routeParse.getSummarizedObjects(routeId);
				// The cross games are parsed after the summary, and both fields are assigned only
				// once both parses are done, so a JSONException from either leaves the old values
				// in place.
				crossGames = routeParse.getCrossGameObjects(routeId);
				summarizedObjects = summary;
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			// The dialog is closed before either branch, since the failure branch finishes the
			// activity.
			dialog.cancel();
			if (loaded) {
				showRoute();
			} else {
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	private void showRoute() {
		// Assumes the summary holds at least one entry and that the first entry holds a route;
		// only the first of each is shown.
		Route route = summarizedObjects.get(0).getRoute().get(0);
		name.setText(route.getName());
		desc.setText(route.getDesc());

		// The row order is the list order: route actions, each POI, wiki, videos, photos, each
		// cross game, the two leaderboards, pit stops, feedback, share.
		addRow("Route actions", RouteActionActivity.class, "sharingType", "ROUTE");
		List<POI> pois = summarizedObjects.get(0).getPoi();
		for (int i = 0; i < pois.size(); i++) {
			// Each POI row carries its index in the POI list, so the POI screen can find it in
			// mapViewAll.summarizedObjects.
			Intent intent = addRow(pois.get(i).getName(), POIActionActivity.class, "pointId",
					pois.get(i).getPointID());
			intent.putExtra("poi_position", i);
			intent.putExtra("sharingType", "POI");
			intent.putExtra("routeRunning", "");
		}
		addRow("Wiki articles", wikiListActivity.class, null, null);
		addRow("YouTube videos", youtubeListActivity.class, "routeStatusOnYoutube", "");
		addRow("Photos", PicasaActivity.class, null, null);
		// The cross game rows likewise carry their index into the static crossGames list.
		for (int i = 0; i < crossGames.size(); i++) {
			addRow(crossGames.get(i).getMessage(), CrossGameActivity.class, null, null)
					.putExtra("cross_position", i);
		}
		addRow("Who's on this route", LeaderBoard_Running.class, "running", "myroute");
		addRow("Other fellas", LeaderBoard_Running.class, "running", "otherfellas");
		// The pit stops and share rows add null intents, which keeps rowIntents the same length as
		// rowTitles.
		rowTitles.add(PIT_STOPS);
		rowIntents.add(null);
		addRow("Feedback", CrowdSource.class, null, null);
		rowTitles.add(SHARE);
		rowIntents.add(null);
		// Set only after every row is added, so no click can reach a position that is not yet in
		// both lists.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.textview_layout,
				R.id.textView_Name, rowTitles));
	}

	/**
	 * Adds a row opening the screen with the route's extras and the given one.
	 */
	private Intent addRow(String title, Class<?> screen, String key, String value) {
		// The route's extras are copied into each intent, and the one extra key, when given, is
		// added on top.
		Intent intent = new Intent(getApplicationContext(), screen);
		intent.putExtras(bundle);
		if (key != null) {
			intent.putExtra(key, value);
		}
		rowTitles.add(title);
		rowIntents.add(intent);
		return intent;
	}

	/**
	 * Loads the pit stop categories and lets the user choose one.
	 */
	public class PitStopCategoryTask extends AsyncTask<Void, Void, List<PitStopCategory>> {

		@Override
		protected List<PitStopCategory> doInBackground(Void... params) {
			try {
				return new RouteITParser().getPitStopCategories();
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<PitStopCategory> categories) {
			if (categories == null) {
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				return;
			}
			pitStopCategories = categories;
			String[] names = new String[categories.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = categories.get(i).getName();
			}
			new AlertDialog.Builder(mapViewAll.this).setTitle(PIT_STOPS)
					.setItems(names, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// which is the index into names, and names was built in the same order
							// as pitStopCategories.
							new PlaceTask().execute(pitStopCategories.get(which).getId());
						}
					}).create().show();
		}
	}

	/**
	 * Loads the place of a pit stop category (its id is the place reference) and opens PitStop.
	 */
	public class PlaceTask extends AsyncTask<String, Void, GooglePlaceInfo> {

		@Override
		protected GooglePlaceInfo doInBackground(String... reference) {
			try {
				// Only the first argument is used; the saved fbId ("" when none) is passed along
				// with it.
				return new RouteITParser().getGooglePlaceObject(reference[0],
						prefs.getString("AppFacebookId", ""));
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(GooglePlaceInfo place) {
			if (place == null) {
				Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(getApplicationContext(), PitStop.class);
			intent.putExtras(bundle);
			intent.putExtra("googlePlaceName", place.getName());
			intent.putExtra("googlePlaceAddress", place.getAddress());
			intent.putExtra("googlePlacePhNo", place.getPhoneNumber());
			intent.putExtra("googlePlaceRating", place.getRating());
			intent.putExtra("googlePlaceId", place.getId());
			intent.putExtra("googlePlaceRef", place.getReference());
			intent.putExtra("googlePlaceGroup", place.getGroup());
			intent.putExtra("googlePlaceType", place.getTypes());
			intent.putExtra("googlePlaceLat", place.getLat());
			intent.putExtra("googlePlaceLng", place.getLng());
			// PitStop splits the questions, their ids and their ticks at "|"
			String[] questions = place.getQuestion().split("-");
			StringBuffer ids = new StringBuffer();
			StringBuffer checked = new StringBuffer();
			for (int i = 0; i < questions.length; i++) {
				ids.append(i == 0 ? "" : "|").append(i);
				checked.append(i == 0 ? "" : "|").append("false");
			}
			intent.putExtra("googlePlaceActionAction", place.getQuestion().replace("-", "|"));
			intent.putExtra("googlePlaceActionId", ids.toString());
			intent.putExtra("googlePlaceActionChecked", checked.toString());
			startActivity(intent);
		}
	}
}

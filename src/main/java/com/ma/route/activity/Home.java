/*
 * Builds the home screen. It shows the intro dialog and lists every route subcategory as "category
 * - subcategory", taken from the categories StartApplication loaded. Its buttons open other
 * screens through open(), each time with a copy of the incoming bundle. The leaderboard and social
 * buttons first show an item list through choose(), and the chosen index decides which extras the
 * next screen gets. The play button drives one static MediaPlayer: the first press loads the play
 * list and starts song 0, later presses toggle pause, and each finished song moves on to the next,
 * wrapping at the end.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.RouteCategory;
import com.ma.route.dto.RouteSubCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen StartApplication opens: the disclaimer, the route categories loaded at start, and the
 * way to About, Settings, the leaderboards, the social screens and the music.
 */
public class Home extends Activity {

	/**
	 * Static, so the player and its music outlive this activity and are shared by every Home
	 * instance; null means nothing has been loaded yet.
	 */
	public static MediaPlayer mMediaPlayer;

	String[] leaderboardTitles = { "Your eye-candy", "Mission accomplished", "Your second home",
			"Front runner", "Easy way round", "Silk route", "My fellas" };
	/**
	 * This array has one entry fewer than leaderboardTitles, so index 6 ("My fellas") has no mode
	 * and takes the else branch in the leaderboard dialog.
	 */
	String[] leaderboardModes = { "eyecandy", "missionaccomplished", "yoursecondhome",
			"frontrunner", "easywayround", "silkroute" };
	String[] socialTitles = { "Invite co-travellers", "Accept requests", "My timeline" };

	Bundle bundle;
	SharedPreferences prefs;
	ListView listView;
	Button about, settings, leaderboards, social, play;
	TextView songTitle, timerDisplay;
	/**
	 * rowTitles and rowSubCategories are filled together, so a list position indexes both;
	 * position 3 shows rowTitles[3] and opens rowSubCategories[3].
	 */
	List<String> rowTitles = new ArrayList<String>();
	List<RouteSubCategory> rowSubCategories = new ArrayList<RouteSubCategory>();
	/** The play list and the song mMediaPlayer plays, kept with it. */
	static List<Song> songs = null;
	/**
	 * Index into songs of the song being played; playSong sets it before loading, and showSong
	 * reads it.
	 */
	static int songIndex = 0;
	Utilities utils = new Utilities();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle passed in under "AppBundle"; every screen opened from here gets a copy of it,
		// plus its own keys.
		bundle = getIntent().getBundleExtra("AppBundle");
		setContentView(R.layout.cat);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		new IntroClass(this).show();

		listView = (ListView) findViewById(R.id.list_cat);
		about = (Button) findViewById(R.id.about_us);
		settings = (Button) findViewById(R.id.setting);
		leaderboards = (Button) findViewById(R.id.leaderboard_running_Submenu);
		social = (Button) findViewById(R.id.social_Submenu);
		play = (Button) findViewById(R.id.btnPlay);
		songTitle = (TextView) findViewById(R.id.songTitle);
		timerDisplay = (TextView) findViewById(R.id.timerDisplay);

		// With no categories, both lists stay empty, so the adapter below shows an empty list
		// under the network error toast.
		if (StartApplication.routeCategories == null || StartApplication.routeCategories.isEmpty()) {
			Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
		} else {
			for (RouteCategory category : StartApplication.routeCategories) {
				for (RouteSubCategory subCategory : category.getSubCategories()) {
					rowTitles.add(category.getTitle() + " - " + subCategory.getTitle());
					rowSubCategories.add(subCategory);
				}
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.textview_layout,
				R.id.textView_Name, rowTitles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A subcategory's id is the id of its route
				String routeId = rowSubCategories.get(position).getId();
				// A copy, so the keys added for one route do not build up in the shared bundle
				// across clicks.
				Bundle extras = new Bundle(bundle);
				extras.putString("routeid", routeId);
				extras.putString("subid", routeId);
				open(mapViewAll.class, extras);
			}
		});

		about.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				open(infoActivity.class, bundle);
			}
		});
		settings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				open(Settings.class, bundle);
			}
		});
		leaderboards.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				choose("Leaderboards", leaderboardTitles, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Bundle extras = new Bundle(bundle);
						// Example: "Front runner" is which 3, below 6, so the extras carry
						// leaderboard "frontrunner"; "My fellas" is which 6 and carries running
						// "myfellas" with no leaderboard key.
						if (which < leaderboardModes.length) {
							// An empty "running" lets LeaderBoard_Running fall through to the
							// leaderboard
							extras.putString("running", "");
							extras.putString("leaderboard", leaderboardModes[which]);
						} else {
							extras.putString("running", "myfellas");
						}
						open(LeaderBoard_Running.class, extras);
					}
				});
			}
		});
		social.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				choose("Social", socialTitles, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Bundle extras = new Bundle(bundle);
						// Item 2 is "My timeline", keyed by the fbId saved in preferences ("" when
						// none); items 0 and 1 both open FriendList, as "addfriend" or "request".
						if (which == 2) {
							extras.putString("timeline_fbId", prefs.getString("AppFacebookId", ""));
							extras.putString("timeline_fbId_list", "");
							open(MyTimeLineInfo.class, extras);
						} else {
							extras.putString("friend", which == 0 ? "addfriend" : "request");
							open(FriendList.class, extras);
						}
					}
				});
			}
		});
		play.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play.setBackgroundResource(R.drawable.bttn_touch);
				// Three states: playing, so pause; loaded but paused, so resume; no player yet, so
				// load the play list and create one.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					play.setText("Play");
				} else if (mMediaPlayer != null) {
					mMediaPlayer.start();
					play.setText("Pause");
				} else {
					// The play list is read only when no player exists; with no songs,
					// mMediaPlayer stays null and the next press tries again.
					songs = new SongsManager(Home.this).getPlayList();
					if (songs.isEmpty()) {
						Toast.makeText(getApplicationContext(), "No songs found on this device",
								Toast.LENGTH_SHORT).show();
					} else {
						mMediaPlayer = new MediaPlayer();
						mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							public void onCompletion(MediaPlayer mp) {
								// Wraps to the start: with 5 songs, finishing index 4 plays (4 +
								// 1) % 5 = 0.
								playSong((songIndex + 1) % songs.size());
							}
						});
						playSong(0);
					}
				}
				showSong();
			}
		});
	}

	/**
	 * reset() returns the player to its idle state so that setDataSource is accepted even after an
	 * earlier song. prepare() blocks until the file is ready. On an IOException the toast names
	 * the song, but songIndex has already moved to it.
	 */
	private void playSong(int index) {
		songIndex = index;
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(songs.get(index).getPath());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			play.setText("Pause");
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Cannot play " + songs.get(index).getTitle(),
					Toast.LENGTH_SHORT).show();
		}
		showSong();
	}

	private void showSong() {
		// Guards the case where the first press found no songs and the player was never created.
		if (mMediaPlayer != null) {
			songTitle.setText(songs.get(songIndex).getTitle());
			timerDisplay.setText(utils.milliSecondsToTimer(mMediaPlayer.getCurrentPosition()) + " / "
					+ utils.milliSecondsToTimer(mMediaPlayer.getDuration()));
		}
	}

	/**
	 * Opens the screen in the application context, carrying the given extras.
	 */
	private void open(Class<?> screen, Bundle extras) {
		Intent intent = new Intent(getApplicationContext(), screen);
		intent.putExtras(extras);
		startActivity(intent);
	}

	private void choose(String title, String[] items, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).create().show();
	}
}

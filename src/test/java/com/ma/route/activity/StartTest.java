/*
 * Checks the start path from the launcher activity to Home: the intent it passes on, the
 * disclaimer gate, the category list, opening a route, and the music player fed from a fake
 * MediaStore. Robolectric shadows stand in for the network, dialogs, content provider and media
 * player, so each test sets them up before building the activity that reads them.
 */
package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsTheCategoriesAndOpensHome() {
		Robolectric.buildActivity(StartApplication.class).setup();
		Intent intent = App.started();
		assertEquals("<b>RouteIt</b>: take a virtual walk with me!",
				intent.getBundleExtra("AppBundle").getString("mailTemplate"));
		// The default passed is true, so this passes only if start stored isPremium as false.
		assertFalse(App.prefs().getBoolean("isPremium", true));
		ListView list = App.open(Home.class, intent).findViewById(R.id.list_cat);
		assertEquals(3, list.getAdapter().getCount());
		// Items read as category and subcategory joined by " - ".
		assertEquals("Cities - Paris walk", list.getAdapter().getItem(0));
		assertEquals("Nature - Alps trail", list.getAdapter().getItem(2));
	}

	@Test
	public void startWithoutNetworkAlerts() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network must be gone before setup, since the check runs while the activity starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(StartApplication.class).setup();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getText(R.string.net_error),
				shadowOf(alert).getMessage());
	}

	@Test
	public void disclaimerShowsUntilItsBoxIsTicked() throws Exception {
		App.home();
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing OK without ticking the box closes the dialog but stores nothing, so the next
		// Home shows a new one.
		disclaimer.findViewById(R.id.dialog_ok).performClick();
		assertFalse(disclaimer.isShowing());
		App.home();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != disclaimer && again.isShowing());
		((CheckBox) again.findViewById(R.id.checkBox1)).performClick();
		again.findViewById(R.id.dialog_ok).performClick();
		// Ticking the box and then OK writes eula_1, after which a later Home adds no dialog, as
		// the unchanged shown count checks.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ifitness_preferneces", 0)
				.getBoolean("eula_1", false));
		int shown = ShadowDialog.getShownDialogs().size();
		App.home();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void subcategoryRowOpensItsRoute() throws Exception {
		App.click(App.home().findViewById(R.id.list_cat), 1);
		Intent intent = App.started();
		assertEquals(mapViewAll.class.getName(), intent.getComponent().getClassName());
		// Row 1 is the second subcategory, id 102, which is passed as both the route id and the
		// subcategory id.
		assertEquals("102", intent.getStringExtra("routeid"));
		assertEquals("102", intent.getStringExtra("subid"));
		assertEquals("device1", intent.getStringExtra("device_Id"));
	}

	/** The device's part: its MediaStore rows. */
	public static class Songs extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns the same single row for any query, a title and a file path; the path must equal
		 * the one registered with ShadowMediaPlayer so the player can prepare it.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(
					new String[] { MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { "Song of the road", "/sdcard/Music/road.mp3" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void musicPlaysTheDevicesSongAndPauses() throws Exception {
		// Registering under MediaStore.AUTHORITY routes the app's media queries to Songs.
		Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/road.mp3"),
				new ShadowMediaPlayer.MediaInfo(185000, 0));
		Home home = App.home();
		Button play = home.findViewById(R.id.btnPlay);
		play.performClick();
		assertTrue(Home.mMediaPlayer.isPlaying());
		assertEquals("Song of the road", App.text(home, R.id.songTitle));
		assertEquals("0:00 / 3:05", App.text(home, R.id.timerDisplay));
		// A second tap on the same button pauses playback, and its label goes back to Play.
		play.performClick();
		assertFalse(Home.mMediaPlayer.isPlaying());
		assertEquals("Play", play.getText().toString());
	}
}

/*
 * Exercises the route screen and each screen its rows open: route and point actions, pit stops,
 * wiki articles, videos, photos and the cross game. Screens are reached through App.route and
 * App.fromRoute, which build a fresh Home, click a row and open the started activity. Ticks and
 * answers are checked as request-log lines; navigation is checked as the next started Intent or
 * the web view's last loaded URL. Static fields on mapViewAll and Home are read and set directly,
 * so they hold whatever the last opened screen left there.
 */
package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RouteScreenTest {

	@Test
	public void routeScreenLoadsTheRouteAndListsItsScreens() throws Exception {
		mapViewAll route = App.route(0);
		assertEquals("Paris walk", App.text(route, R.id.routename));
		// Rows come in a fixed order: actions, then each point, articles, videos, photos, each
		// game, then the social, pit stop, feedback and share rows. Other tests find a row by
		// indexOf on this list.
		assertEquals(Arrays.asList("Route actions", "Eiffel Tower", "Louvre", "Wiki articles", "YouTube videos",
				"Photos", "Guess the height of the Eiffel Tower", "Who's on this route", "Other fellas", "Pit stops",
				"Feedback", "Share"), route.rowTitles);
		// summarizedObjects and crossGames are static on mapViewAll, so they hold what the last
		// opened route loaded.
		assertEquals(3, mapViewAll.summarizedObjects.get(0).getWikipedia().size());
		assertEquals(1, mapViewAll.crossGames.size());
	}

	@Test
	public void routeWithoutDataToastsAndCloses() throws Exception {
		// Home's row 2 opens a route the server gives no data for.
		App.click(App.home().findViewById(R.id.list_cat), 2);
		mapViewAll route = App.open(mapViewAll.class, App.started());
		// The route screen must toast the network error text and finish itself.
		App.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.net_error));
		assertTrue(route.isFinishing());
	}

	@Test
	public void poiActionTickSendsItsPreference() throws Exception {
		POIActionActivity poi = App.open(POIActionActivity.class, App.fromRoute("Louvre"));
		assertEquals("Louvre", App.text(poi, R.id.route_name));
		ListView actions = poi.findViewById(R.id.list_route_item);
		// Ticking a point action posts addpref with its action id and its message, URL-encoded so
		// & becomes %26.
		App.click(actions, 0);
		assertTrue(App.request("api.example /td/mob", "action=addpref", "aid=13")
				.contains("msg=Saw%20the%20Mona%20Lisa%20%26%20the%20Venus%20de%20Milo"));
	}

	@Test
	public void routeActionTickSendsItsPreferenceAndShareOpensTheDialog() throws Exception {
		RouteActionActivity actions = App.open(RouteActionActivity.class, App.fromRoute("Route actions"));
		ListView list = actions.findViewById(R.id.list_route_item);
		assertEquals(2, list.getAdapter().getCount());
		// A row view is built straight from the adapter and its box is clicked, which must mark
		// the second action checked in the screen's own list.
		View row = list.getAdapter().getView(1, null, list);
		((CheckBox) row.findViewById(R.id.crossList_CheckBox)).performClick();
		assertTrue(actions.routeAction.get(1).isChecked());
		App.request("routes.example /td/mob", "action=addpref", "rid=101", "aid=2", "msg=Add%20to%20my%20favourites%20%26%20plans");
		actions.findViewById(R.id.share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		// The share dialog offers two options, matching the Facebook and e-mail choices in
		// AccountTest.share.
		assertEquals(2, ((ListView) share.findViewById(R.id.listGeneric)).getAdapter().getCount());
	}

	@Test
	public void pitStopCategoryOpensItsPlace() throws Exception {
		PitStop pitStop = openPitStop();
		assertEquals("Cafe de la Paix", App.text(pitStop, R.id.pitName));
		// The five icons must show three full stars, a half star and an empty one, in that order.
		int[] stars = { R.drawable.star_full_selected, R.drawable.star_full_selected, R.drawable.star_full_selected,
				R.drawable.star_half_selected, R.drawable.star_unselected };
		int[] icons = { R.id.rating_icon1, R.id.rating_icon2, R.id.rating_icon3, R.id.rating_icon4, R.id.rating_icon5 };
		for (int i = 0; i < 5; i++) {
			ImageView icon = pitStop.findViewById(icons[i]);
			assertEquals(stars[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		ListView questions = pitStop.findViewById(R.id.list_pit_item);
		// The place's questions fill two rows.
		assertEquals(2, questions.getAdapter().getCount());
	}

	static PitStop openPitStop() throws Exception {
		mapViewAll route = App.route(0);
		App.click(route.findViewById(R.id.list_item), route.rowTitles.indexOf("Pit stops"));
		// Clicking Pit stops shows an alert list of categories only after loading, hence the wait;
		// item 0 then opens that category's place.
		App.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return App.open(PitStop.class, App.started());
	}

	@Test
	public void pitStopQuestionNeedsLoginThenSendsAndCallDials() throws Exception {
		PitStop pitStop = openPitStop();
		ListView questions = pitStop.findViewById(R.id.list_pit_item);
		// With no stored login, answering a question only toasts the login demand.
		App.click(questions, 0);
		App.waitForToast("Facebook login required.");
		App.logIn();
		App.click(questions, 1);
		// After login, the answer is sent with the Facebook id, place type, coordinates, response
		// and state.
		App.request("routes.example /td/mob", "action=ufp", "fbid=1001", "ref=cafe", "lat=48.8709", "lng=2.3316", "response=1",
				"state=true");
		// The call button starts a direct ACTION_CALL to the place's tel: number.
		pitStop.findViewById(R.id.pitcall_button).performClick();
		Intent call = App.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:+33123456789"), call.getData());
	}

	@Test
	public void wikiRowOpensTheArticleAndNextPreviousWrap() throws Exception {
		wikiListActivity wiki = App.open(wikiListActivity.class, App.fromRoute("Wiki articles"));
		// Row 2 opens the third article; next from it loads the first, and previous comes back, so
		// the two buttons cycle over the list.
		App.click(wiki.findViewById(R.id.list_item), 2);
		webDetail article = App.open(webDetail.class, App.started());
		assertTrue(shadowOf(article.web).getLastLoadedUrl().endsWith("/wiki/paris.html"));
		article.nextBtn.performClick();
		assertTrue(shadowOf(article.web).getLastLoadedUrl().endsWith("/wiki/eiffel.html"));
		article.prevBtn.performClick();
		assertTrue(shadowOf(article.web).getLastLoadedUrl().endsWith("/wiki/paris.html"));
		// A left swipe between the buttons must act like next.
		swipeLeft(article, article.prevBtn, article.nextBtn);
		assertTrue(shadowOf(article.web).getLastLoadedUrl().endsWith("/wiki/eiffel.html"));
	}

	/** A quick swipe to the left, from the gap between the two views. */
	static void swipeLeft(Activity screen, View left, View right) {
		// Idling first lets pending layout run, so the views have positions to read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] at = new int[2];
		left.getLocationInWindow(at);
		// The swipe starts halfway up the left view, midway between its right edge and the right
		// view's left edge; edges at 100 and 140 give x = 120.
		float y = at[1] + left.getHeight() / 2f;
		float x = at[0] + left.getWidth();
		right.getLocationInWindow(at);
		x = (x + at[0]) / 2;
		long start = SystemClock.uptimeMillis();
		// Down, move and up events come 20 ms apart and travel 140 pixels left in 40 ms, a fast
		// left swipe.
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, x - 70, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, x - 140, y, 0));
	}

	@Test
	public void youtubeRowPlaysTheVideoAndPausesHomesMusic() throws Exception {
		// Home's static player is made to play a file registered with ShadowMediaPlayer as 1000 ms
		// long, so a pause can be observed.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Home.mMediaPlayer = new MediaPlayer();
		Home.mMediaPlayer.setDataSource("/sdcard/song.mp3");
		Home.mMediaPlayer.prepare();
		Home.mMediaPlayer.start();
		ActivityController<youtubeListActivity> videos = Robolectric.buildActivity(youtubeListActivity.class,
				App.fromRoute("YouTube videos")).setup();
		// Row 1 opens the second video as a vnd.youtube view intent carrying its id, and must
		// pause Home's music.
		App.click(videos.get().findViewById(R.id.list_item), 1);
		Intent video = App.started();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("vnd.youtube:louvre7", video.getDataString());
		assertFalse(Home.mMediaPlayer.isPlaying());
		// Pausing and resuming the list screen must start the music again.
		videos.pause().resume();
		assertTrue(Home.mMediaPlayer.isPlaying());
	}

	@Test
	public void photosShowTheFirstAndNextPreviousWrap() throws Exception {
		PicasaActivity photos = App.open(PicasaActivity.class, App.fromRoute("Photos"));
		// The first photo loads as soon as the screen opens.
		App.request("route-service.example /img/photo1.png");
		shown(photos);
		// Previous from position 0 wraps to 2, the last of three, and next from 2 wraps back to 0.
		photos.prevBtn.performClick();
		assertEquals(2, photos.pos);
		App.request("route-service.example /img/photo3.png");
		shown(photos);
		photos.nextBtn.performClick();
		assertEquals(0, photos.pos);
		shown(photos);

		// Previous tapped while the list is still loading
		List<Runnable> loads = new ArrayList<>();
		// Loads are queued instead of run, so Previous can be tapped before the photo list exists.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		PicasaActivity early = App.open(PicasaActivity.class, photos.getIntent());
		early.prevBtn.performClick();
		// Once the queued loads run, the early tap must have left the position at 0.
		loads.forEach(Runnable::run);
		shown(early);
		assertEquals(0, early.pos);
	}

	/** Waits for the photo's load to end: it hides the picture until then. */
	static void shown(PicasaActivity photos) {
		// Polls until the picture view is visible again, waiting on the main looper through
		// App.waitUntil.
		App.waitUntil(() -> photos.pImages.getVisibility() == View.VISIBLE);
	}

	@Test
	public void crossGameShowsItsActionsAndTickSendsIt() throws Exception {
		CrossGameActivity game = App.open(CrossGameActivity.class,
				App.fromRoute("Guess the height of the Eiffel Tower"));
		// The game screen shows the game's title as its question text.
		assertEquals("Guess the height of the Eiffel Tower", App.text(game, R.id.crossText));
		ListView actions = game.findViewById(R.id.list_crossgame_item);
		assertEquals(2, actions.getAdapter().getCount());
		// Ticking the first answer posts addpref with its action id and URL-encoded message.
		App.click(actions, 0);
		App.request("api.routes.example /td/mob", "action=addpref", "aid=31", "msg=Between%20300%20%26%20330%20m");
	}
}

/*
 * Drives the leaderboard, timeline and friend screens under Robolectric. Each test reaches its
 * screen by clicking a Home menu button and an entry of the dialog that button shows, then opens
 * the activity from the intent App.started() returns. Tests that send data check the exact request
 * parts through App.request, so row order and the way ids are joined decide whether they pass.
 */
package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/** Chooses an entry of one of Home's menus (leaderboards or social). */
	static Intent fromHome(int button, int entry) throws Exception {
		// Order matters: the click must open the menu dialog before an item index can be chosen on
		// it, and the intent returned is the one that choice started.
		App.home().findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		return App.started();
	}

	static String row(ListView list, int position, int id) {
		// Passing null as the convertView makes the adapter build a new row, so the text read is
		// what getView binds for that position rather than a recycled view's.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void userLeaderboardRowOpensThatUser() throws Exception {
		// Entry 0 of the leaderboard menu gives the user board; entry 5 in the next test gives the
		// route board.
		LeaderBoard_Running board = App.open(LeaderBoard_Running.class, fromHome(R.id.leaderboard_running_Submenu, 0));
		assertEquals("Your eye-candy", App.text(board, R.id.leaderboard_running_text));
		ListView list = App.list(board, R.id.leaderboard_running_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Count: 6", row(list, 1, R.id.fellas_second_Name));
		App.click(list, 1);
		UserDetail user = App.open(UserDetail.class, App.started());
		// The name is awaited rather than read at once, and the other fields are checked only
		// after it matches.
		App.waitUntil(() -> App.text(user, R.id.route1text1).equals("Bruno Rossi"));
		assertEquals("3", App.text(user, R.id.route2text2));
		assertEquals("10", App.text(user, R.id.route3text7));
	}

	@Test
	public void routeLeaderboardRowOpensThatRoute() throws Exception {
		LeaderBoard_Running board = App.open(LeaderBoard_Running.class, fromHome(R.id.leaderboard_running_Submenu, 5));
		ListView list = App.list(board, R.id.leaderboard_running_list);
		assertEquals("Rome walk", row(list, 0, R.id.fellas_first_Name));
		App.click(list, 0);
		RouteDetail route = App.open(RouteDetail.class, App.started());
		App.waitUntil(() -> App.text(route, R.id.route1text1).equals("Rome walk"));
		assertEquals("From the Colosseum to the Trevi Fountain.", App.text(route, R.id.route3text1));
		// Done tapped twice before the screen is gone
		board.show.performClick();
		// After both taps the board must be finishing; the second tap lands on a screen that is
		// already closing.
		board.show.performClick();
		assertTrue(board.isFinishing());
	}

	@Test
	public void leaderboardWithoutNetworkCloses() throws Exception {
		Intent intent = fromHome(R.id.leaderboard_running_Submenu, 6);
		assertEquals("myfellas", intent.getStringExtra("running"));
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is cleared before the activity is built, so its connectivity check
		// fails and the screen ends with the net_error toast and finishes.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LeaderBoard_Running board = App.open(LeaderBoard_Running.class, intent);
		App.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.net_error));
		assertTrue(board.isFinishing());
	}

	@Test
	public void timelineListsTheEntries() throws Exception {
		MyTimeLineInfo timeline = App.open(MyTimeLineInfo.class, fromHome(R.id.social_Submenu, 2));
		ListView list = App.list(timeline, R.id.timeline_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("POI - Eiffel Tower", row(list, 1, R.id.timeline_second_text));
	}

	@Test
	public void inviteSearchesTicksAndSends() throws Exception {
		App.logIn();
		FriendList friends = App.open(FriendList.class, fromHome(R.id.social_Submenu, 0));
		ListView list = App.list(friends, R.id.social_list);
		// Opening the invite list must already have asked for the friends with token1001; this is
		// checked before typing, so the search filters that loaded list.
		App.request("https GET qa.social-backend.example /user/getfacebookfriends", "token=token1001");
		Button send = friends.findViewById(R.id.social_send_button);
		// Send starts disabled and turns on only once a row is ticked.
		assertFalse(send.isEnabled());
		// A one-letter search narrows the list: "a" leaves 2 rows and "b" leaves 1, so click
		// positions count within the filtered list.
		friends.search.setText("a");
		App.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("Alex Doe", row(list, 1, R.id.social_Name));
		App.click(list, 1);
		assertTrue(send.isEnabled());
		// a friend ticked before the search hides him is still invited
		friends.search.setText("b");
		App.waitUntil(() -> list.getAdapter().getCount() == 1);
		App.click(list, 0);
		send.performClick();
		// The ids from both ticks, one made before the second search and one after, must go out
		// together in a single request.
		App.request("GET friends.backend.example /td/fnd", "act=sr", "fbid=1001", "ids=2002,2003&");
	}

	@Test
	public void acceptPostsTheTickedRequests() throws Exception {
		App.logIn();
		FriendList requests = App.open(FriendList.class, fromHome(R.id.social_Submenu, 1));
		ListView list = App.list(requests, R.id.social_list);
		App.click(list, 0);
		// Row 0 is ticked by clicking the list and row 1 by the checkbox on a freshly built row
		// view; the posted ids show that both paths mark the underlying items.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.social_CheckBox).performClick();
		requests.findViewById(R.id.social_send_button).performClick();
		App.request("https POST friends.backend.example /td/fnd act=an", "ids=3001,3002", "actkn=token1001");
	}

	@Test
	public void inviteWithNobodyFoundSaysSo() throws Exception {
		// With this Facebook id the friend search comes back empty, and the screen reports that in
		// an alert instead of filling the list.
		App.prefs().edit().putString("AppFacebookId", "9999").commit();
		App.open(FriendList.class, fromHome(R.id.social_Submenu, 0));
		App.waitUntil(() -> "No one found".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}
}

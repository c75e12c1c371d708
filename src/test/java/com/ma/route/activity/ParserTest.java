/*
 * Calls RouteITParser directly for answers no screen test reaches: pit stop places, neighbours,
 * co-travellers, route status, start and end posts and the partner promotion. It checks the parsed
 * fields, and also checks DataProvider's account table. Where a call must reach the server with
 * given parameters, App.request polls the request log for a line holding every part.
 */
package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ma.route.dto.AnotherAppData;
import com.ma.route.dto.CoTraveller;
import com.ma.route.dto.DataProvider;
import com.ma.route.dto.DbHelper;
import com.ma.route.dto.GooglePlaceInfo;
import com.ma.route.dto.PitStopCategory;
import com.ma.route.dto.RouteStatus;
import com.ma.route.dto.TimeLine;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parser's calls that no screen makes, and the account table. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	/**
	 * JUnit builds a fresh test object for each test method, and so a fresh parser for each.
	 */
	RouteITParser parser = new RouteITParser();

	@Test
	public void pitStopCategoriesAndPlace() throws Exception {
		List<PitStopCategory> categories = parser.getPitStopCategories();
		assertEquals("Fuel stations", categories.get(1).getName());
		// The place is looked up by the second category's id.
		GooglePlaceInfo place = parser.getGooglePlaceObject(categories.get(1).getId(), "1001");
		assertEquals("Seine Fuel", place.getName());
		assertEquals("4", place.getRating());
		assertEquals("Is it cheap?", place.getQuestion());
		// The zero delta means the parsed coordinates must match exactly.
		assertEquals(48.8566, place.getLat(), 0);
		assertEquals(2.2937, place.getLng(), 0);
		// When a place has several questions, they come back joined by a dash.
		assertEquals("Is it open late?-Does it have WiFi?", parser.getGooglePlaceObject("cafe", "").getQuestion());
	}

	@Test
	public void neighboursCoTravellersAndRouteStatus() throws Exception {
		// Looked up by 501, the same value App.logIn stores as AppFacebookCdId.
		TimeLine neighbour = parser.getTimeLine("501").get(0);
		assertEquals("1002", neighbour.getFbId());
		assertEquals("Bruno", neighbour.getFname());
		CoTraveller coTraveller = parser.getCoTravellerList("1001").get(0);
		assertEquals("Bruno Rossi", coTraveller.getName());
		assertTrue(coTraveller.isFollowee());
		RouteStatus status = parser.getRouteStatus("1001", "101", "101", "device1");
		assertEquals("77", status.getWhoRunningId());
		assertEquals("88", status.getTimelineID());
		// Asking for the route status also logs a start request, act=rtsrt, carrying the route and
		// device ids.
		App.request("route-service.example /td/tm", "act=rtsrt", "rid=101", "dvcid=device1");
	}

	@Test
	public void routeStartAndEndPosting() throws Exception {
		assertEquals("OK", parser.getRouteStartPostingStatus("1001", "token1001", "101").get(0).getStatus());
		assertEquals("OK", parser.getRouteEndPostingStatus("1001", "token1001", "101").get(0).getStatus());
		// Only the end post's log line is checked, as action=routeend with the route id.
		App.request("facebookpost action=routeend", "rid=101");
	}

	@Test
	public void partnerPromotionComesWithItsPicture() throws Exception {
		AnotherAppData promotion = parser.getAnotherAppDetails();
		assertEquals("TripNotes", promotion.getTitle());
		assertEquals("Get it", promotion.getButtonTitle());
		// The picture is fetched while parsing, so its bitmap is set and its request must appear
		// in the log.
		assertNotNull(promotion.getBitmap());
		App.request("GET api.partner-ads.example /img/promo.png");
	}

	@Test(expected = JSONException.class)
	public void aMissingAnswerIsAJsonError() throws Exception {
		// Route 201 has no answer, and the parser lets the JSONException escape instead of
		// returning an empty result.
		parser.getSummarizedObjects("201");
	}

	@Test
	public void accountRowsAreKeptAndDeletedByType() {
		DataProvider accounts = new DataProvider(new DbHelper(RuntimeEnvironment.getApplication()));
		// The two rows share one person but differ in account_type and account_id.
		accounts.insertAcInfo("Alice", "Martin", "alice@mail.example", "501", "1001", "token", "", "facebook");
		accounts.insertAcInfo("Alice", "Martin", "alice@mail.example", "501", "@alice", "token", "secret", "twitter");
		assertEquals(2, accounts.getAccountInfo().getCount());
		// Deleting by type "facebook" must leave only the other row, found by its account_id.
		accounts.delAccountInfo("facebook");
		Cursor left = accounts.getAccountInfo();
		assertTrue(left.moveToFirst());
		assertEquals(1, left.getCount());
		assertEquals("@alice", left.getString(left.getColumnIndex("account_id")));
	}
}

/*
 * Drives the account-related screens end to end under Robolectric: feedback, sharing by Facebook
 * or mail, Facebook sign-in and logout, help settings, the about pages and tips. Each test reaches
 * its screen through App, which clicks rows and catches the next started Intent. Results are
 * checked through widget state, shared preferences, the account table, or request-log lines that
 * App.request polls for. A test needing a signed-in user calls App.logIn first, which only writes
 * the Facebook preferences.
 */
package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ma.route.dto.DataProvider;
import com.ma.route.dto.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void feedbackNeedsTextTakesOneCategoryAndPosts() throws Exception {
		CrowdSource feedback = App.open(CrowdSource.class, App.fromRoute("Feedback"));
		// Submit stays disabled until the description has text.
		assertFalse(feedback.submit.isEnabled());
		((EditText) feedback.findViewById(R.id.descrption_text)).setText("Great walk & views");
		assertTrue(feedback.submit.isEnabled());
		// Choosing the POI category must clear the route box, so only one category goes with the
		// post.
		feedback.poi.performClick();
		assertFalse(feedback.route.isChecked());
		feedback.submit.performClick();
		// The comment is URL-encoded in the body: spaces become %20 and & becomes %26, so the text
		// cannot split the form fields.
		App.request("POST api.routes.example /td/tm act=feedback", "rid=101&cat=POI&cmnt=Great%20walk%20%26%20views");
		assertTrue(feedback.isFinishing());
	}

	/** Chooses Facebook (0) or e-mail (1) in the route screen's share dialog. */
	static void share(int option) throws Exception {
		// Starts from the first route on Home and finds the Share row by its title rather than a
		// fixed index.
		mapViewAll route = App.route(0);
		App.click(route.findViewById(R.id.list_item), route.rowTitles.indexOf("Share"));
		App.click(ShadowDialog.getLatestDialog().findViewById(R.id.listGeneric), option);
	}

	@Test
	public void shareOnFacebookAsksToLogInFirst() throws Exception {
		share(0);
		// Without stored login, the Facebook choice only shows the login-required alert.
		assertEquals("One Time login is required to get sharing feature!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void shareByMailOffersTheMailTemplate() throws Exception {
		share(1);
		// Mail sharing wraps the mail intent in a chooser, and its text must include the
		// mailTemplate that App.home passes in the bundle.
		Intent chooser = App.started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Take a virtual walk with me!"));
	}

	@Test
	public void facebookPostingReportsTheStatus() throws Exception {
		App.logIn();
		share(0);
		// With login stored, the Facebook choice starts the posting screen instead of the alert.
		FacebookPosting route = App.open(FacebookPosting.class, App.started());
		assertEquals("Share this virtual walk with friends", App.text(route, R.id.share));
		route.findViewById(R.id.share).performClick();
		App.waitForToast("Posting Done !");
		// The post goes out as a GET carrying the id and token stored by App.logIn, together with
		// the route id.
		App.request("https GET route-service.example /td/rest/facebookpost action=route", "fbid=1001", "token=token1001",
				"rid=101");

		// A copy of the same intent with routeid 102 gets a failing answer, so the screen must
		// show the error toast instead.
		Intent failing = new Intent(route.getIntent()).putExtra("routeid", "102");
		FacebookPosting other = App.open(FacebookPosting.class, failing);
		other.findViewById(R.id.share).performClick();
		App.waitForToast("Posting Error !");

		// Sharing from a point screen uses the same posting screen, but sends action=poi with the
		// point's pid.
		POIActionActivity poi = App.open(POIActionActivity.class, App.fromRoute("Eiffel Tower"));
		poi.share.performClick();
		App.click(ShadowDialog.getLatestDialog().findViewById(R.id.listGeneric), 0);
		App.open(FacebookPosting.class, App.started()).findViewById(R.id.share).performClick();
		App.request("facebookpost action=poi", "pid=p1");
	}

	@Test
	public void facebookLoginStoresTheProfile() throws Exception {
		Settings settings = App.open(Settings.class, settingsIntent());
		// With nothing stored, the logout button acts as login and starts the sign-in screen.
		settings.logout.performClick();
		RouteFacebookLogin login = App.open(RouteFacebookLogin.class, App.started());
		// The sign-in host's page hands its answer to the bridge once it has redirected.
		WebView web = login.findViewById(R.id.webview);
		shadowOf(web).getWebViewClient().onPageStarted(web,
				"https://sso.login.example/mobile/mobfbredirect.php?code=1", null);
		((RouteFacebookLogin.IJavascriptHandler) shadowOf(web).getJavascriptInterface("androidJs"))
				.sendToAndroid("var data = [{\"token\":\"abc\"}];");
		// The page's token is exchanged for the profile; its id and token go into preferences, and
		// its e-mail and account type go into the account table.
		App.request("POST sso.login.example /getUserProfile/", "token=abc");
		assertEquals("1001", App.prefs().getString("AppFacebookId", ""));
		assertEquals("token1001", App.prefs().getString("AppFacebookToken", ""));
		Cursor account = new DataProvider(new DbHelper(login)).getAccountInfo();
		assertTrue(account.moveToFirst());
		assertEquals("alice@mail.example", account.getString(account.getColumnIndex("email")));
		assertEquals("facebook", account.getString(account.getColumnIndex("account_type")));
		// The sign-in screen closes itself once the profile is stored.
		assertTrue(login.isFinishing());
	}

	static Intent settingsIntent() throws Exception {
		// Settings is reached from Home's setting button, and the started intent is returned for
		// App.open.
		App.home().findViewById(R.id.setting).performClick();
		return App.started();
	}

	@Test
	public void logoutForgetsTheAccount() throws Exception {
		App.logIn();
		// An account row is inserted as well, so logout must empty the table and not just the
		// preferences.
		new DataProvider(new DbHelper(RuntimeEnvironment.getApplication())).insertAcInfo("Alice", "Martin",
				"alice@mail.example", "501", "1001", "token1001", "", "facebook");
		Settings settings = App.open(Settings.class, settingsIntent());
		settings.logout.performClick();
		// The default "none" would show if the keys were removed, so logout must store empty
		// strings instead.
		assertEquals("", App.prefs().getString("AppFacebookId", "none"));
		assertEquals("", App.prefs().getString("AppFacebookToken", "none"));
		assertEquals(0, new DataProvider(new DbHelper(settings)).getAccountInfo().getCount());
		// The button's background switches back to the login drawable.
		assertEquals(R.drawable.login, shadowOf(settings.logout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void helpSwitchSetsEveryHelpScreen() throws Exception {
		Settings settings = App.open(Settings.class, settingsIntent());
		String[] screens = { "help_category", "help_mapRouteSelection", "help_mapPOISelection", "help_who_is_running",
				"help_leaderboard", "help_social", "help_pit_info", "help_route_resume", "help_feedback",
				"help_street_warning", "help_slinger" };
		// The layout click must set every help flag to the text "true", and the switch click sets
		// each to "false"; the values are strings, not booleans.
		settings.helpScreensLayout.performClick();
		for (String screen : screens) {
			assertEquals(screen, "true", App.prefs().getString(screen, ""));
		}
		settings.helpSetting.performClick();
		for (String screen : screens) {
			assertEquals(screen, "false", App.prefs().getString(screen, ""));
		}
	}

	@Test
	public void doYouKnowListsItsRows() throws Exception {
		App.open(Settings.class, settingsIntent()).dyk.performClick();
		DoYouKnow dyk = App.open(DoYouKnow.class, App.started());
		// The Do You Know list must hold 35 rows.
		assertEquals(35, ((ListView) dyk.findViewById(R.id.leaderboard_running_list)).getAdapter().getCount());
	}

	@Test
	public void aboutOpensTermsAndPrivacy() throws Exception {
		App.home().findViewById(R.id.about_us).performClick();
		// Each link starts a new privacyScreen whose web view loads the matching page, and the
		// terms screen also sets its title.
		infoActivity about = App.open(infoActivity.class, App.started());
		about.terms.performClick();
		privacyScreen terms = App.open(privacyScreen.class, App.started());
		assertEquals("https://www.brightpath.example/ifitnesspedia-legal/terms/", shadowOf(terms.webview).getLastLoadedUrl());
		assertEquals("Brightpath Labs -- Terms of Service", App.text(terms, R.id.title_page));
		about.privacy.performClick();
		privacyScreen privacy = App.open(privacyScreen.class, App.started());
		assertEquals("https://www.brightpath.example/privacy/", shadowOf(privacy.webview).getLastLoadedUrl());
	}

	@Test
	public void tipsComeFromTheLoadedOnes() throws Exception {
		// Tips are drawn from StartApplication.tips, so either loaded tip is accepted; once the
		// list is cleared, the fallback text must come back.
		StartApplication.tips = new RouteITParser().getTips();
		String tip = Tips.getInstance().getTips();
		assertTrue(tip, tip.equals("Tap a route to start walking.") || tip.equals("Share a place with your friends."));
		StartApplication.tips.clear();
		assertEquals("no tips found", Tips.getInstance().getTips());
	}
}

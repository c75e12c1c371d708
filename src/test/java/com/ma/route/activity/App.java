package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Walks the app as a user does, against the backend stand-in that the test command starts, and
 * reads the stand-in's request log.
 */
final class App {

	private App() {
	}

	/**
	 * Idles the main looper every 20 ms until the condition holds, and fails after 15000 ms, which
	 * is at most about 750 passes.
	 */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check lets posted callbacks and finished background work reach
			// the UI.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}

	/** Waits for a logged request holding every part, and returns its line. */
	static String request(String... parts) {
		final String[] found = new String[1];
		waitUntil(() -> {
			// A later matching line overwrites an earlier one, so the last match is returned.
			for (String line : requests()) {
				boolean all = true;
				for (String part : parts) {
					all &= line.contains(part);
				}
				if (all) {
					found[0] = line;
				}
			}
			// The whole log is read on every pass, so a matching line from an earlier step of the
			// same test also satisfies this.
			return found[0] != null;
		});
		return found[0];
	}

	static List<String> requests() {
		// If the backend.log property is unset, Paths.get receives null and throws.
		Path log = Paths.get(System.getProperty("backend.log"));
		try {
			// A missing log counts as no requests, so request keeps waiting instead of failing.
			return Files.exists(log) ? Files.readAllLines(log) : new ArrayList<String>();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
	}

	static void logIn() {
		// commit writes synchronously, so the next screen opened sees the login.
		prefs().edit().putString("AppFacebookId", "1001").putString("AppFacebookCdId", "501")
				.putString("AppFacebookToken", "token1001").commit();
	}

	/** The next screen the app starts, waited for. */
	static Intent started() {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// peek waits without consuming; get then removes the intent, so each call returns the next
		// started screen once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails at once if the intent targets a different screen from the one expected.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Home as StartApplication opens it, with the categories it loads. */
	static Home home() throws JSONException {
		// Home reads the static StartApplication.routeCategories, so that field is filled before
		// the activity is built.
		StartApplication.routeCategories = new RouteITParser().getRouteCategoryGroups();
		Bundle bundle = new Bundle();
		bundle.putString("device_Id", "device1");
		bundle.putString("mailTemplate", "Take a virtual walk with me!");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class);
		intent.putExtra("AppBundle", bundle);
		return Robolectric.buildActivity(Home.class, intent).setup().get();
	}

	/** The route screen opened from Home's row, once it has loaded. */
	static mapViewAll route(int homeRow) throws JSONException {
		click(home().findViewById(R.id.list_cat), homeRow);
		mapViewAll route = open(mapViewAll.class, started());
		// Callers read rowTitles right after this, so wait until the list is filled.
		waitUntil(() -> ((ListView) route.findViewById(R.id.list_item)).getAdapter() != null);
		return route;
	}

	/** The screen a route screen's row opens, e.g. "Photos". */
	static Intent fromRoute(String row) throws JSONException {
		mapViewAll route = route(0);
		click(route.findViewById(R.id.list_item), route.rowTitles.indexOf(row));
		return started();
	}

	static void click(ListView list, int position) {
		// The position doubles as the row id; idling makes the click's work run before this
		// returns.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the list to be filled, and returns it. */
	static ListView list(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

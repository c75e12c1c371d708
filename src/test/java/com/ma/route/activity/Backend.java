package com.ma.route.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests need of the backend stand-in that the test command starts: its request log, and
 * waiting for the app's background calls to come back to the UI thread.
 */
final class Backend {

	private Backend() {
	}

	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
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

	static List<String> requests() {
		Path log = Paths.get(System.getProperty("backend.log"));
		try {
			return Files.exists(log) ? Files.readAllLines(log) : new ArrayList<String>();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a request whose log line holds every part, and returns it. */
	static String request(String... parts) {
		final String[] found = new String[1];
		waitUntil(() -> {
			for (String line : requests()) {
				boolean all = true;
				for (String part : parts) {
					all &= line.contains(part);
				}
				if (all) {
					found[0] = line;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}

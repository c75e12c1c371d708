package com.ma.route.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not part of the test suite: runs the app as Android would here,
 * from its launcher to Home, prints what Home shows and writes a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	/**
	 * Not picked up as a suite test, but it still runs under Robolectric, so it needs the same
	 * runner and resources as the real tests.
	 */
	@Test
	public void start() throws Exception {
		// Home is opened from the intent the start screen left behind, so it gets whatever that
		// screen passed on.
		Robolectric.buildActivity(StartApplication.class).setup();
		Home home = App.open(Home.class, App.started());
		System.out.println("Home shows:");
		for (int id : new int[] { R.id.about_us, R.id.setting, R.id.leaderboard_running_Submenu, R.id.social_Submenu,
				R.id.btnPlay }) {
			System.out.println("  [" + ((Button) home.findViewById(id)).getText() + "]");
		}
		ListView list = home.findViewById(R.id.list_cat);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("  " + list.getAdapter().getItem(i));
		}
		View screen = home.getWindow().getDecorView();
		// NATIVE graphics mode is what makes draw() give real pixels. A decor view that is not
		// laid out has width 0, and createBitmap throws on that.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory. If target is missing, FileOutputStream
		// throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}

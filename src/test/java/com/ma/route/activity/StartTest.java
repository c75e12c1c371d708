package com.ma.route.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startOpensHomeListingTheSubcategories() {
		Robolectric.buildActivity(StartApplication.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Backend.waitUntil(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertEquals(Home.class.getName(), intent.getComponent().getClassName());
		Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
		ListView list = home.findViewById(R.id.list_cat);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Cities - Paris walk", list.getAdapter().getItem(0));
	}
}

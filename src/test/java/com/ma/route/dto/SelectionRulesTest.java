/*
 * Checks that each selection action reports whether any item is ticked and joins the ticked ids
 * into a comma-separated string, which is empty when nothing is ticked.
 */
package com.ma.route.dto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SelectionRulesTest {

	@Test
	public void routeCategoriesJoinTheTickedSubcategoriesAcrossCategoriesAndReset() {
		RouteSubCategory paris = new RouteSubCategory("101", "Paris", "");
		RouteSubCategory rome = new RouteSubCategory("102", "Rome", "");
		RouteSubCategory alps = new RouteSubCategory("201", "Alps", "");
		RouteCategory cities = new RouteCategory("1", "Cities", "");
		cities.setSubCategories(asList(paris, rome));
		RouteCategory nature = new RouteCategory("2", "Nature", "");
		nature.setSubCategories(asList(alps));
		// The action is built over the same objects, so ticking a subcategory afterwards is seen
		// without telling the action.
		RouteCategoryAction action = new RouteCategoryAction(asList(cities, nature));
		assertFalse(action.isSelected());
		assertEquals("", action.getSelected());
		rome.setChecked(true);
		assertTrue(action.isSelected());
		assertEquals("102", action.getSelected());
		paris.setChecked(true);
		alps.setChecked(true);
		// Order follows the list, not the ticking: 102 was ticked first yet comes after 101, and
		// 201 from the second category is appended.
		assertEquals("101,102,201", action.getSelected());
		// reset clears every tick, so isSelected is false again and the joined value is the empty
		// string.
		action.reset();
		assertFalse(action.isSelected());
		assertEquals("", action.getSelected());
	}

	@Test
	public void friendsJoinTheTickedIds() {
		SocialFriendsList anna = new SocialFriendsList("Anna", "2001", "");
		SocialFriendsList ben = new SocialFriendsList("Ben", "2002", "");
		SocialFriendsList alex = new SocialFriendsList("Alex", "2003", "");
		SocialFriendListAction action = new SocialFriendListAction(asList(anna, ben, alex));
		assertFalse(action.isSelected());
		assertEquals("", action.getSelected());
		ben.setChecked(true);
		// A single tick gives the bare id with no comma.
		assertEquals("2002", action.getSelected());
		alex.setChecked(true);
		assertTrue(action.isSelected());
		assertEquals("2002,2003", action.getSelected());
	}

	@Test
	public void requestsJoinTheTickedIds() {
		SocialFriendRequest carol = new SocialFriendRequest("3001", "facebook", "Carol", "");
		SocialFriendRequest dave = new SocialFriendRequest("3002", "facebook", "Dave", "");
		SocialFriendRequestAction action = new SocialFriendRequestAction(asList(carol, dave));
		assertFalse(action.isSelected());
		assertEquals("", action.getSelected());
		dave.setChecked(true);
		assertEquals("3002", action.getSelected());
		// Ticking 3002 before 3001 still yields list order.
		carol.setChecked(true);
		assertTrue(action.isSelected());
		assertEquals("3001,3002", action.getSelected());
	}

	@Test
	public void timelineJoinsTheTickedFacebookIds() {
		// The joined value is the second constructor argument, not the first, so ticking the
		// second entry yields 1003.
		TimeLine bruno = new TimeLine("502", "1002", "Bruno", "Rossi", "bruno");
		TimeLine chen = new TimeLine("503", "1003", "Chen", "Wei", "chen");
		TimeLineAction action = new TimeLineAction(asList(bruno, chen));
		assertFalse(action.isSelected());
		assertEquals("", action.getSelected());
		chen.setChecked(true);
		assertEquals("1003", action.getSelected());
		bruno.setChecked(true);
		assertTrue(action.isSelected());
		assertEquals("1002,1003", action.getSelected());
	}
}

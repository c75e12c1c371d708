/*
 * Checks the time and progress conversions of Utilities against concrete numbers.
 */
package com.ma.route.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

	Utilities utilities = new Utilities();

	@Test
	public void timerShowsHoursOnlyWhenThereAreAnyAndPadsSeconds() {
		assertEquals("0:05", utilities.milliSecondsToTimer(5000));
		// 185999 ms shows as 3:05, so leftover milliseconds are dropped, not rounded up.
		assertEquals("3:05", utilities.milliSecondsToTimer(185999));
		assertEquals("59:59", utilities.milliSecondsToTimer(3599000));
		assertEquals("1:15:00", utilities.milliSecondsToTimer(4500000));
	}

	@Test
	public void progressTurnsIntoTimeAndBack() {
		assertEquals(50, utilities.getProgressPercentage(100000, 200000));
		// 45500 of 180000 is 25.3%, which is checked as 25; 25% maps back to 45000, not 45500.
		assertEquals(25, utilities.getProgressPercentage(45500, 180000));
		assertEquals(100000, utilities.progressToTimer(50, 200000));
		assertEquals(45000, utilities.progressToTimer(25, 180000));
	}
}

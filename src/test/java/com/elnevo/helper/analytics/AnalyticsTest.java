/*
 * Robolectric tests that AnalyticsController's screen and action events become hits with the
 * expected fields, and that either opt-out or disabled analytics sends none. Each test clears the
 * cached controller before starting the activity, so analytics starts again with the game's
 * current settings. It also empties the hits list read from GoogleAnalytics.
 */
package com.elnevo.helper.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private List<Map<String, String>> hits;

	@Before
	public void setUp() {
		NativeGame.reset();
		ReflectionHelpers.setStaticField(AnalyticsController.class, "instance", null);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		hits = GoogleAnalytics.getInstance(activity).getHits();
		// Cleared so that only hits from the test's own calls are counted.
		hits.clear();
	}

	private void sendAll() {
		// sendAll sends three hits in this order: one screen view, then two events, the second
		// with a value of 42.
		AnalyticsController.dispatchScreenEvent("title");
		AnalyticsController.dispatchActionEvent("game", "button", "tap", "play");
		AnalyticsController.dispatchActionEvent("game", "score", "end", "level 1", 42);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hitsCarryTheirFields() {
		sendAll();
		assertEquals(3, hits.size());
		// &t is the hit type and &cd the screen name; an action event's first argument is sent as
		// its screen name.
		assertEquals("screenview", hits.get(0).get("&t"));
		assertEquals("title", hits.get(0).get("&cd"));
		assertEquals("event", hits.get(1).get("&t"));
		assertEquals("game", hits.get(1).get("&cd"));
		assertEquals("button", hits.get(1).get("&ec"));
		assertEquals("tap", hits.get(1).get("&ea"));
		assertEquals("play", hits.get(1).get("&el"));
		assertEquals("level 1", hits.get(2).get("&el"));
		// The numeric value 42 arrives as the string "42".
		assertEquals("42", hits.get(2).get("&ev"));
	}

	@Test
	public void optOutStopsTheHits() {
		// Opting out at runtime must suppress all three hits.
		AnalyticsController.setOptOut(true);
		sendAll();
		assertTrue(hits.isEmpty());

		// The game's own opt-out is read when analytics starts.
		ReflectionHelpers.setStaticField(AnalyticsController.class, "instance", null);
		NativeGame.analyticsOptOut = true;
		sendAll();
		assertTrue(hits.isEmpty());
	}

	@Test
	public void disabledAnalyticsSendsNothing() {
		// When the game disables analytics, no hits are sent, even with no opt-out.
		NativeGame.enableAnalytics = false;
		sendAll();
		assertTrue(hits.isEmpty());
	}
}

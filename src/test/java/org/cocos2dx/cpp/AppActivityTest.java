/*
 * Robolectric test that starting AppActivity sets mainActivity, reports the Fire TV check to the
 * game as false, and passes a key release to the game's nativeKeyUp.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Before
	public void setUp() {
		NativeGame.reset();
	}

	@Test
	public void startMakesTheMainActivityAndPassesKeysToTheGame() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, AppActivity.mainActivity);
		assertTrue(NativeGame.log.contains("fireTV:false"));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Only the last log entry is checked, because activity start logs fireTV first.
		assertEquals("keyUp:" + KeyEvent.KEYCODE_BACK, NativeGame.log.get(NativeGame.log.size() - 1));
	}
}

/*
 * Robolectric tests of AdHelper's banner and full-screen ad calls, and of AdController's test
 * mode. Each test clears AdController's cached instance before starting a new AppActivity. Banners
 * are found by walking the activity's view tree, and the full-screen ad's shown and closed
 * callbacks are read from NativeGame.log. The main looper is idled before views, dialogs or
 * readiness are checked, so work posted to it has already run.
 */
package com.elnevo.helper.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private AppActivity activity;

	@Before
	public void setUp() {
		NativeGame.reset();
		// The controller belongs to the activity it was made for.
		ReflectionHelpers.setStaticField(AdController.class, "_controller", null);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		NativeGame.log.clear();
	}

	private List<AdView> banners() {
		// Idles first so that banner changes posted to the main looper are in the view tree before
		// it is searched.
		shadowOf(Looper.getMainLooper()).idle();
		List<AdView> found = new ArrayList<AdView>();
		collect(activity.getWindow().getDecorView(), found);
		return found;
	}

	/**
	 * Depth-first search that adds each AdView in tree order; an AdView's own children are not
	 * searched.
	 */
	private static void collect(View view, List<AdView> found) {
		if (view instanceof AdView) {
			found.add((AdView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	@Test
	public void bannerShowsIsReplacedAndRemoved() {
		AdHelper.showADBanner("unit-1");
		assertEquals("unit-1", banners().get(0).getAdUnitId());
		AdHelper.showADBanner("unit-2");
		List<AdView> shown = banners();
		// Showing a second unit must replace the first banner rather than add another one.
		assertEquals(1, shown.size());
		assertEquals("unit-2", shown.get(0).getAdUnitId());
		AdHelper.removeADBanner();
		assertTrue(banners().isEmpty());
	}

	@Test
	public void emptyBannerUnitShowsNone() {
		AdHelper.showADBanner("");
		// An empty unit id must add no banner at all.
		assertTrue(banners().isEmpty());
	}

	@Test
	public void fullScreenLoadsShowsAndCloses() {
		AdHelper.preloadADFullScreen("inter-1");
		shadowOf(Looper.getMainLooper()).idle();
		// Preloading makes the unit ready. After it is shown and closed, it is not ready again
		// until the next preload.
		assertTrue(AdHelper.isADFullScreenReady("inter-1"));

		AdHelper.showADFullScreen("inter-1");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Dismissing the ad's dialog closes it, which must log the closed callback after the shown
		// one.
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("interstitial:shown", "interstitial:closed"), NativeGame.log);
		assertFalse(AdHelper.isADFullScreenReady("inter-1"));
	}

	@Test
	public void fullScreenAskedOffTheUiThreadBeforeAnyRequestIsNotReady() throws Exception {
		// Native code asks from its own thread.
		FutureTask<Boolean> ask = new FutureTask<Boolean>(() -> AdHelper.isADFullScreenReady("inter-1"));
		new Thread(ask).start();
		// With no request made, readiness must be false even when asked from another thread, and
		// get returns only if that call does not block.
		assertFalse(ask.get());
	}

	@Test
	public void testModeUsesTheTestUnitAndTestDevices() {
		NativeGame.testMode = true;
		// Empty entries, both in the middle and at the end, must be dropped, so the request lists
		// the emulator first, then device-1 and device-2.
		NativeGame.testDeviceIDs = "device-1,,device-2,";
		AdHelper.showADBanner("unit-1");
		AdView banner = banners().get(0);
		// In test mode, this fixed unit replaces the unit id that was given.
		assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
		assertEquals(Arrays.asList(AdRequest.DEVICE_ID_EMULATOR, "device-1", "device-2"),
				banner.getLoadedRequest().getTestDevices());
	}
}

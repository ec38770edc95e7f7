/*
 * Stand-in for the native game, the host of these helpers, whose library isn't here. Under
 * Robolectric its nested shadows (listed in robolectric.properties) answer the helpers' native
 * methods: the getters from the game's settings below, which a test or the example sets, and each
 * callback is logged in the order it came.
 */
package org.cocos2dx.cpp;

import com.elnevo.helper.HelperController;
import com.elnevo.helper.ad.AdController;
import com.elnevo.helper.analytics.AnalyticsController;
import com.elnevo.helper.iap.OpenIabController;
import com.elnevo.helper.twitter.TwitterHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeGame {
	public static boolean testMode;
	// comma separated, as the game gives them
	public static String testDeviceIDs;
	public static String productIDs;
	public static boolean enableAnalytics;
	public static boolean analyticsOptOut;
	public static String twitterKey;
	public static String twitterSecret;

	/** The callbacks the game received, each as "name:value". */
	public static final List<String> log = new CopyOnWriteArrayList<String>();

	static {
		reset();
	}

	public static void reset() {
		testMode = false;
		testDeviceIDs = "";
		productIDs = "";
		enableAnalytics = true;
		analyticsOptOut = false;
		twitterKey = "game-key";
		twitterSecret = "game-secret";
		log.clear();
	}

	@Implements(HelperController.class)
	public static class Helper {
		@Implementation
		protected static void nativeKeyUp(int keycode) {
			log.add("keyUp:" + keycode);
		}

		@Implementation
		protected static void policyDialogClick(int type) {
			log.add("policyDialog:" + type);
		}

		@Implementation
		protected static void setFireTV(boolean value) {
			log.add("fireTV:" + value);
		}
	}

	@Implements(AdController.class)
	public static class Ad {
		@Implementation
		protected static boolean getTestMode() {
			return testMode;
		}

		@Implementation
		protected static String getTestDeviceIDString() {
			return testDeviceIDs;
		}

		@Implementation
		protected static void showInterstitialCallBack() {
			log.add("interstitial:shown");
		}

		@Implementation
		protected static void closedInterstitialCallBack() {
			log.add("interstitial:closed");
		}
	}

	@Implements(AnalyticsController.class)
	public static class Analytics {
		@Implementation
		protected static boolean getEnableAnalytics() {
			return enableAnalytics;
		}

		@Implementation
		protected static boolean getAnalyticsOptOut() {
			return analyticsOptOut;
		}
	}

	@Implements(TwitterHelper.class)
	public static class Twitter {
		@Implementation
		protected static String getTwitterConsumerKey() {
			return twitterKey;
		}

		@Implementation
		protected static String getTwitterConsumerSecret() {
			return twitterSecret;
		}
	}

	@Implements(OpenIabController.class)
	public static class Iap {
		@Implementation
		protected static String getProductIDString() {
			return productIDs;
		}

		@Implementation
		protected static void queryPriceCallBack(String productID, String price) {
			log.add("price:" + productID + "=" + price);
		}

		@Implementation
		protected static void purchaseCallBack(String productID, boolean success) {
			log.add("purchase:" + productID + "=" + success);
		}
	}
}

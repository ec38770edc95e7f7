/*
 * Robolectric tests that OpenIabController's dispatched price query and purchases reach the game
 * through its callbacks. The OpenIabHelper they run against has its listed products and paid flag
 * set by each test.
 */
package com.elnevo.helper.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Before
	public void setUp() {
		NativeGame.reset();
		// Each test starts with the store unpaid.
		OpenIabHelper.setPaid(false);
		Robolectric.buildActivity(AppActivity.class).setup();
		NativeGame.log.clear();
	}

	@Test
	public void listedPricesReachTheGame() {
		OpenIabHelper.listProduct("coins", "$0.99");
		OpenIabHelper.listProduct("gems", "$1.99");
		// Trace: splitting gives coins, an empty string, gems and unlisted. The empty one is
		// dropped and unlisted has no details, so only two prices are logged, in list order.
		NativeGame.productIDs = "coins,,gems,unlisted";

		OpenIabController.dispatchQueryPrice();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("price:coins=$0.99", "price:gems=$1.99"), NativeGame.log);
	}

	@Test
	public void purchaseFailsUntilTheStoreIsPaid() {
		OpenIabController.dispatchPurchase("coins");
		// The empty id must produce no callback at all, while the coins purchase fails.
		OpenIabController.dispatchPurchase("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("purchase:coins=false"), NativeGame.log);

		// Once the store is paid, a purchase succeeds, and the earlier failure stays first in the
		// log.
		OpenIabHelper.setPaid(true);
		OpenIabController.dispatchPurchase("gems");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("purchase:coins=false", "purchase:gems=true"), NativeGame.log);
	}
}

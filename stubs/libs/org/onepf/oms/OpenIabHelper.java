/*
 * Stand-in for OpenIAB (not served here), a billing stand-in that answers unpaid. Setup succeeds;
 * a query answers the prices that the stand-in store lists; a purchase fails unless a test's own
 * call has set the store to paid.
 */
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OpenIabHelper {
	private static final Map<String, String> storePrices = new ConcurrentHashMap<String, String>();
	private static volatile boolean paid = false;

	public OpenIabHelper(Context context, Map<String, String> storeKeys) {
	}

	/** Lists a product in the stand-in store at the given price. */
	public static void listProduct(String sku, String price) {
		storePrices.put(sku, price);
	}

	/** For a test's own call only: whether the stand-in store takes payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful"));
	}

	/**
	 * Answers before returning, on the calling thread; the library's query runs on a background
	 * thread.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			IabHelper.QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : moreSkus) {
			String price = storePrices.get(sku);
			if (querySkuDetails && price != null) {
				inventory.addSkuDetails(new SkuDetails(sku, price));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory"), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener listener) {
		if (paid) {
			listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Paid"), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid"), null);
		}
	}
}

/*
 * Connects native game code to an OpenIAB store for price queries and purchases. One lazily made
 * instance starts store setup in its constructor and records in _isSetupDone whether setup
 * succeeded. Both queryInventory and purchase check that flag, so calls made before setup succeeds
 * give no prices or a failed purchase. Native code calls dispatchQueryPrice and dispatchPurchase,
 * which only post messages to HelperController's handler. Results reach the game through the
 * native queryPriceCallBack and purchaseCallBack.
 */
package com.elnevo.helper.iap;

import android.os.Bundle;
import android.os.Message;

import com.elnevo.helper.HelperController;
import com.elnevo.helper.MyEvent;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-app purchases through OpenIAB. Native code gives the product ids and learns each price and
 * each purchase result through the callbacks below.
 */
public class OpenIabController
{
	private static OpenIabController _controller = null;
	private static final int PURCHASE_REQUEST_CODE = 10001;

	/**
	 * The first call creates the controller, which also starts store setup; later calls return the
	 * same instance.
	 */
	public static OpenIabController getInstance()
	{
		if (_controller==null)
		{
			_controller = new OpenIabController();
		}
		return _controller;
	}

	public static native String getProductIDString();
	public static native void queryPriceCallBack(String productID, String price);
	public static native void purchaseCallBack(String productID, boolean success);

	private OpenIabHelper _helper = null;
	/**
	 * Set only by the setup callback. It stays false while setup runs or after it fails, and
	 * nothing here starts setup again.
	 */
	private boolean _isSetupDone = false;

	private OpenIabController()
	{
		// An empty map of store keys is passed.
		_helper = new OpenIabHelper(HelperController.getMainActivity(), new HashMap<String, String>());
		_helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				_isSetupDone = result.isSuccess();
			}
		});
	}

	public void queryInventory()
	{
		// Before setup succeeds, a query does nothing, so the game gets no price callback at all.
		if (!_isSetupDone)
		{
			return;
		}
		// comma separated list of product ids; empty entries are skipped
		final List<String> productIDs = new ArrayList<String>();
		// For "coins,,gems", split gives coins, an empty string and gems, and the empty one is
		// dropped.
		for (String productID : getProductIDString().split(","))
		{
			if (productID.length()>0)
			{
				productIDs.add(productID);
			}
		}
		// true asks the store for product details, which getSkuDetails reads below. productIDs is
		// final so the callback can use it.
		_helper.queryInventoryAsync(true, productIDs, new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				if (result.isFailure())
				{
					// On failure the game hears nothing, not even a failure.
					return;
				}
				// A product that the store doesn't list gets no price.
				for (String productID : productIDs)
				{
					SkuDetails details = inventory.getSkuDetails(productID);
					if (details!=null)
					{
						queryPriceCallBack(productID, details.getPrice());
					}
				}
			}
		});
	}

	public void purchase(final String productID)
	{
		if (!_isSetupDone)
		{
			// Unlike a query, a purchase made before setup succeeds reports failure at once rather
			// than staying silent.
			purchaseCallBack(productID, false);
			return;
		}
		_helper.launchPurchaseFlow(HelperController.getMainActivity(), productID, PURCHASE_REQUEST_CODE,
				new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// The Purchase object is not used; only the success flag reaches the game, keyed
				// by the requested productID.
				purchaseCallBack(productID, result.isSuccess());
			}
		});
	}

	public static void dispatchQueryPrice()
	{
		// Posts the request to HelperController's handler instead of querying on the caller's
		// thread.
		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.OpenIabQueryPrice);
	}

	public static void dispatchPurchase(String productID)
	{
		Message message = new Message();
		message.what = MyEvent.OpenIabPurchase;
		Bundle mData = new Bundle();
		// The product id travels in the bundle under purchaseIDKey, so whatever reads this message
		// must use the same key.
		mData.putString("purchaseIDKey", productID);
		message.setData(mData);
		HelperController.sharedController().handler.sendMessage(message);
	}
}

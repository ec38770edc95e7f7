/*
 * Shows AdMob banner and interstitial ads for the main activity through one lazily created
 * controller, which also listens for interstitial events. Construction reads the test settings
 * from native code into a shared AdRequest.Builder. It also adds a bottom-aligned, full-width
 * FrameLayout to the activity to hold the banners. AdHelper sets the ad unit IDs in the static
 * fields and posts events, and the HelperController handler then calls the matching show, remove
 * or preload method. The listener callbacks set and clear a readiness flag, and interstitial show
 * and close are reported to native code.
 */
package com.elnevo.helper.ad;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elnevo.helper.HelperController;

public class AdController extends AdListener
{
	static AdController _controller = null;
	private static boolean _testMode = false;
	
	/**
	 * Banner unit ID used in place of _bannerUID while test mode is on.
	 */
	private static String _bannerTestString = "ca-app-pub-3940256099942544/6300978111";
	public static String _bannerUID = "";
	public static String _interstitialUID = "";
	
	/**
	 * True only between onAdLoaded and the next preload, close or load failure.
	 */
	private boolean _isInterstitialReady;
	public static AdController getInstance()
	{
		if (_controller==null)
		{
			_controller = new AdController();
		}
		return _controller;
	}
	
	public static native boolean getTestMode();
	public static native String getTestDeviceIDString();
	public static native void closedInterstitialCallBack();
	public static native void showInterstitialCallBack();
	
	private FrameLayout bannerParent = null;
	private AdView _bannerView = null;
	private InterstitialAd _interstitialAd = null;
	private AdRequest.Builder _adRequestBuilder = null;
	private AdController()
	{
		_adRequestBuilder = new AdRequest.Builder();
		// Test mode is read once here, so later native changes do not affect this controller.
		_testMode =  getTestMode();
		if (_testMode) {
			_adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			// comma separated list of test device ids
			String deviceString = getTestDeviceIDString();
			if (deviceString.length()>0)
			{
				// Empty entries are skipped, so "a,,b" adds devices a and b. Every later request
				// built from this builder carries them.
				String[]  arrStrings = deviceString.split(",");
				if (arrStrings!=null)
				{
					for (int i =0; i<arrStrings.length; i++)
					{
						if (arrStrings[i].length()>0)
						{
							_adRequestBuilder.addTestDevice(arrStrings[i]);
						}
					}
				}
			}
		}
		
		// Adds a view to the activity, so the controller must first be created on the UI thread.
		bannerParent = new FrameLayout(HelperController.getMainActivity());
		LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout_params.gravity = Gravity.BOTTOM;
		HelperController.getMainActivity().addContentView(bannerParent, layout_params);
	}
	
	public void showBanner()
	{
		// Nothing is shown until AdHelper has set a non-empty banner ID.
		if (_bannerUID.length()==0)
		{
			return;
		}
		// Removes any existing banner first, so bannerParent holds at most one banner.
		removeBanner();
		_bannerView = new AdView(HelperController.getMainActivity());
		_bannerView.setAdSize(AdSize.SMART_BANNER);
		if (_testMode)
		{
			_bannerView.setAdUnitId(_bannerTestString);
		}
		else
		{
			_bannerView.setAdUnitId(_bannerUID);
		}
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		_bannerView.bringToFront();
		if(_bannerView.getParent()==null)
		{
			bannerParent.addView(_bannerView, layoutParams);	
		}
		AdRequest request = _adRequestBuilder.build();
		_bannerView.loadAd(request);
	}
	
	public void removeBanner()
	{
		// _bannerView is cleared only when it is attached; a detached view stays referenced.
		if (_bannerView!=null && _bannerView.getParent()!=null)
		{
			ViewGroup parent = (ViewGroup) _bannerView.getParent();
			parent.removeView(_bannerView);
			_bannerView  = null;
		}
	}
	
	public void showFullScreen()
	{
		if (_interstitialAd!=null && _interstitialAd.isLoaded())
		{
			_interstitialAd.show();
			// Reports to native code as soon as show is called.
			showInterstitialCallBack();
		}
	}
	
	/**
	 * The uid argument is ignored; readiness refers to the last preloaded interstitial.
	 */
	public boolean isFullScreenReady(String uid)
	{
		return _isInterstitialReady;
	}
	
	public void preloadFullScreen()
	{
		if (_interstitialUID.length()==0)
		{
			return;
		}
		// Each call replaces the previous interstitial and waits for onAdLoaded again.
		_isInterstitialReady = false;
		_interstitialAd = new InterstitialAd(HelperController.getMainActivity());
		_interstitialAd.setAdUnitId(_interstitialUID);
		_interstitialAd.setAdListener(this);
		AdRequest request = _adRequestBuilder.build();
		_interstitialAd.loadAd(request);
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Native code hears of the close before the flag is cleared, and a new preload is needed
		// before the next show.
		closedInterstitialCallBack();
		_isInterstitialReady = false;
	}
	
	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}
	
	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		_isInterstitialReady = false;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		_isInterstitialReady = true;
	}
}

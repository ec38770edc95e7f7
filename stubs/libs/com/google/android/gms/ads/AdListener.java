/*
 * Stand-in for Google Mobile Ads (not served here): there is no ad network; the stand-in ads
 * report to their listener on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}

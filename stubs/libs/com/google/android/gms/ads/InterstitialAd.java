/*
 * Stand-in for Google Mobile Ads (not served here): loading reports onAdLoaded on the main looper;
 * show opens a plain placeholder dialog, reports onAdOpened, and onAdClosed once it is dismissed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always succeeds here and ignores the request; the library can report onAdFailedToLoad.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		// An interstitial is shown once.
		loaded = false;
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View placeholder = new View(context);
		placeholder.setBackgroundColor(Color.rgb(0, 150, 136));
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				adListener.onAdClosed();
			}
		});
		dialog.show();
		adListener.onAdOpened();
	}
}

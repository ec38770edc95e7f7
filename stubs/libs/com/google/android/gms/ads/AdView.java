/*
 * Stand-in for Google Mobile Ads (not served here): a banner that shows a plain solid placeholder
 * of its size and keeps the request it was given, since there is no ad network to ask.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.SMART_BANNER;
	private String adUnitId;
	private AdRequest request;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * This stub only keeps the request; the library's AdView fetches an ad here.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public AdRequest getLoadedRequest() {
		return request;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.widthDp < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.widthDp * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize((int) (adSize.heightDp * density), heightMeasureSpec));
	}
}

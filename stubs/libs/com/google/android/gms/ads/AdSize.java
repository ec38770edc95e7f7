/*
 * Stand-in for Google Mobile Ads (not served here): a banner's size in dp; a width of -1 fills
 * the parent's width.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * The height is fixed at 50dp here; the library's smart banner height varies with screen
	 * height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}

/*
 * Message codes that HelperController's handler switches on; the values have gaps, and each must
 * stay distinct so that no two events share a case.
 */
package com.elnevo.helper;

public class MyEvent
{
	public static final int ShowPolicyDialog = 1;
	public static final int TwitterShared = 6;
	public static final int TwitterConfig = 7;
	public static final int TwitterLogin = 8;
	public static final int ShowADBanner = 9;
	public static final int RemoveADBanner = 10;
	public static final int ShowFullScreen = 11;
	public static final int RemoveFullScreen = 12;
	public static final int PreLoadFullScreen = 13;
	public static final int InitGoogleAnalytics = 15;
	public static final int OpenIabPurchase = 20;
	public static final int OpenIabQueryPrice = 21;
}

/*
 * Static entry points for native code. Each stores the ad unit ID in AdController's static fields
 * and posts a MyEvent code, so the ad work runs later in HelperController's handler.
 */
package com.elnevo.helper.ad;

import com.elnevo.helper.HelperController;
import com.elnevo.helper.MyEvent;

public class AdHelper
{
	public static void showADBanner(String UID)
	{
		System.out.println("show ad banner : " + UID);
		AdController._bannerUID = UID;
		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.ShowADBanner);
	}
	public static void removeADBanner()
	{
		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.RemoveADBanner);
	}
	/**
	 * Returns false at once. The show happens later, and only if a preload has already loaded an
	 * interstitial.
	 */
	public static boolean showADFullScreen(String uid)
	{
		System.out.println("show ad full : " + uid);
		AdController._interstitialUID = uid;
		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.ShowFullScreen);
		return false;
	}
	public static void preloadADFullScreen(String uid)
	{
		System.out.println("preload ad full : " + uid);
		AdController._interstitialUID = uid;
		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.PreLoadFullScreen);
	}
	public static boolean isADFullScreenReady(String uid)
	{
		// Reads state directly on the calling thread. Only the UI thread creates the controller;
		// until it has, no ad is loaded.
		return AdController._controller != null && AdController._controller.isFullScreenReady(uid);
	}
}

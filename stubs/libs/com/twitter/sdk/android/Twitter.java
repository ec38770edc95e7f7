/*
 * Stand-in for Twitter Kit (not served here): the kit that the app registers with Fabric.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
	/**
	 * This stub ignores authConfig and brings no TwitterCore; the library's Twitter kit brings one
	 * for Fabric.getKit.
	 */
	public Twitter(TwitterAuthConfig authConfig) {
	}
}

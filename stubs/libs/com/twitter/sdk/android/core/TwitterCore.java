/*
 * Stand-in for Twitter Kit (not served here): the core kit, which holds the app's consumer key and
 * secret for its sign-in client.
 */
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
	private final TwitterAuthConfig authConfig;

	public TwitterCore(TwitterAuthConfig authConfig) {
		this.authConfig = authConfig;
	}

	public TwitterAuthConfig getAuthConfig() {
		return authConfig;
	}
}

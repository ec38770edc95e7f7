/*
 * Stand-in for Twitter Kit's sign-in client (not served here): no Twitter service is here, so
 * every sign-in answers through the callback's failure.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Fabric;

public class TwitterAuthClient {
	private final TwitterAuthConfig authConfig;

	public TwitterAuthClient() {
		authConfig = Fabric.getKit(TwitterCore.class).getAuthConfig();
	}

	/**
	 * Answers before returning; the library answers after onActivityResult.
	 */
	public void authorize(Activity activity, Callback<TwitterSession> callback) {
		callback.failure(new TwitterException("No Twitter service to authorize consumer "
				+ authConfig.getConsumerKey()));
	}
}

/*
 * Stand-in for Google Analytics' tracker (not served here): send adds the tracking id and the
 * screen name set on it to the hit and keeps it in its GoogleAnalytics's local store, unless the
 * app has opted out.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final String trackingId;
	private String screenName;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/** Nothing is collected here: no crash or advertising id reaches a service. */
	public void enableExceptionReporting(boolean enable) {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void send(Map<String, String> params) {
		if (analytics.getAppOptOut()) {
			return;
		}
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		analytics.hits.add(hit);
	}
}

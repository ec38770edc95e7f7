/*
 * Stand-in for Google Analytics' client (not served here): the hits that its trackers send wait in
 * a local store, since there is no analytics service to dispatch them to.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	final List<Map<String, String>> hits = new CopyOnWriteArrayList<Map<String, String>>();
	private boolean appOptOut;
	private int localDispatchPeriod;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** The seconds between dispatches; nothing dispatches here, so hits stay in the store. */
	public void setLocalDispatchPeriod(int seconds) {
		localDispatchPeriod = seconds;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	public boolean getAppOptOut() {
		return appOptOut;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	/** The hits waiting for dispatch, oldest first. */
	public List<Map<String, String>> getHits() {
		return hits;
	}
}

/*
 * Stand-in for Google Analytics' hit builders (not served here): each builds the fields of one hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	private static class HitBuilder {
		final Map<String, String> fields = new HashMap<String, String>();

		HitBuilder(String hitType) {
			fields.put("&t", hitType);
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder {
		public ScreenViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			fields.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			fields.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			fields.put("&el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			fields.put("&ev", Long.toString(value));
			return this;
		}
	}
}

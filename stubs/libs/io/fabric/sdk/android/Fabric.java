/*
 * Stand-in for Fabric (not served here): with keeps the app's kits, and getKit hands them to the
 * kits' clients, which need them configured first.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
	private static List<Kit> kits = Arrays.asList();

	/**
	 * Each call replaces the kits; the library keeps the first call's.
	 */
	public static void with(Context context, Kit... kits) {
		Fabric.kits = Arrays.asList(kits);
	}

	public static <T extends Kit> T getKit(Class<T> kitClass) {
		for (Kit kit : kits) {
			if (kitClass.isInstance(kit)) {
				return kitClass.cast(kit);
			}
		}
		throw new IllegalStateException("Must initialize Fabric with " + kitClass.getSimpleName() + " first");
	}
}

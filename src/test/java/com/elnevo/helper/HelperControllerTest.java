/*
 * Robolectric tests of HelperController's static helpers as native code uses them: the policy
 * dialog and its button results, opening a URL, the network and emulator checks, the system
 * version and md5. Each test starts a fresh AppActivity after NativeGame.reset. It then clears the
 * log that activity creation filled, so the log holds only what the test caused.
 */
package com.elnevo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HelperControllerTest {
	private AppActivity activity;

	@Before
	public void setUp() {
		NativeGame.reset();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Creating the activity logs a fireTV entry; clearing the log drops it.
		NativeGame.log.clear();
	}

	private AlertDialog showPolicy(final String text) throws InterruptedException {
		// ShowPolicyDialog is called from a separate thread, as native code would call it. join
		// waits for the call to return, and idling the main looper runs whatever it posted there,
		// so the latest dialog can then be read.
		Thread nativeThread = new Thread(new Runnable() {
			public void run() {
				HelperController.ShowPolicyDialog(text);
			}
		});
		nativeThread.start();
		nativeThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null if no dialog was shown, which emptyPolicyTextShowsNoDialog relies on.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void policyDialogTellsTheGameYesOrNo() throws InterruptedException {
		AlertDialog dialog = showPolicy("Accept the policy?");
		assertEquals("Accept the policy?", shadowOf(dialog).getMessage().toString());
		// The positive button must log 1 and the neutral button 2, in click order.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		showPolicy("Accept the policy?").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs anything the clicks posted to the main looper before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("policyDialog:1", "policyDialog:2"), NativeGame.log);
	}

	@Test
	public void emptyPolicyTextShowsNoDialog() throws InterruptedException {
		assertNull(showPolicy(""));
	}

	@Test
	public void openUrlStartsAViewOnlyForAUrl() {
		HelperController.openUrl("");
		HelperController.openUrl(null);
		// The empty and null URLs must start nothing: after the one view intent, the queue of
		// started activities is empty.
		HelperController.openUrl("https://example.com/policy");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/policy"), view.getData());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deviceChecks() {
		// Robolectric's default active network counts as connected, and setting it to null must
		// give false.
		assertTrue(HelperController.connectedToNetwork());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(HelperController.connectedToNetwork());

		// Only Build.PRODUCT changes between these two checks, so that field alone decides the two
		// results.
		ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "sdk_gphone64_arm64");
		assertTrue(HelperController.isEmulator());
		ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "shiba");
		assertFalse(HelperController.isEmulator());

		assertEquals(Build.VERSION.SDK_INT, HelperController.getSystemVersion());
		// MD5 of "" is d41d8cd98f00b204e9800998ecf8427e; each byte loses its leading zero.
		assertEquals("d41d8cd98f0b24e980998ecf8427e", HelperController.md5(""));
	}
}

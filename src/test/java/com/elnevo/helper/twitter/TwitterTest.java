/*
 * Robolectric tests of TwitterHelper: copying a share image into the app's files, composing a
 * share with text, image and URL or with text alone, and replacing the auth client after a failed
 * login. Native graphics mode is used so that real PNG files are written and decoded. This lets
 * the tests identify a saved image by its width.
 */
package com.elnevo.helper.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwitterTest {
	private AppActivity activity;

	@Before
	public void setUp() {
		NativeGame.reset();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private String writeImage(String name, int width) throws IOException {
		// Each test image is a red PNG, three pixels high, whose width tells which image was
		// saved.
		Bitmap bitmap = Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private Intent composed() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void savesTheShareImageAndKeepsItForAnUnreadablePath() throws IOException {
		// The fixed path the helper saves to, under the app's files directory.
		String saved = new File(activity.getFilesDir(), "images/twitterShare.png").getPath();
		TwitterHelper.saveImageToSDCard(writeImage("shot.png", 5));
		assertEquals(5, BitmapFactory.decodeFile(saved).getWidth());

		File notAnImage = new File(activity.getCacheDir(), "notes.png");
		try (FileOutputStream out = new FileOutputStream(notAnImage)) {
			out.write("not an image".getBytes());
		}
		// An unreadable file and a missing one must both leave the saved 5-pixel image in place,
		// neither overwriting nor deleting it.
		TwitterHelper.saveImageToSDCard(notAnImage.getPath());
		TwitterHelper.saveImageToSDCard(new File(activity.getCacheDir(), "missing.png").getPath());
		assertEquals(5, BitmapFactory.decodeFile(saved).getWidth());
	}

	@Test
	public void sharesTextImageAndUrl() throws IOException {
		String image = writeImage("shot.png", 4);
		TwitterHelper.saveImageToSDCard(image);
		// The text and URL are joined with one space into EXTRA_TEXT. The stream is a content URI
		// for the saved copy, not for the path that was passed.
		TwitterHelper.sharedTwitter("my score", image, "https://example.com/game");

		Intent tweet = composed();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("my score https://example.com/game", tweet.getStringExtra(Intent.EXTRA_TEXT));
		// The URI comes from the app's file provider and points to images/twitterShare.png.
		assertEquals(Uri.parse("content://com.garrolia.diddlbubble.fileprovider/images/twitterShare.png"),
				tweet.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithoutImagePathIsTextOnly() {
		// With an empty image path and URL, the text is sent alone, with no trailing space and no
		// stream.
		TwitterHelper.sharedTwitter("just text", "", "");

		Intent tweet = composed();
		assertEquals("just text", tweet.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(tweet.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void failedLoginDropsTheAuthClient() {
		TwitterAuthClient client = TwitterController.getInstance().getAuthClient();
		TwitterHelper.login();
		shadowOf(Looper.getMainLooper()).idle();
		// After the login attempt and an idle, the controller must hand out a different auth
		// client than before.
		assertNotSame(client, TwitterController.getInstance().getAuthClient());
	}
}

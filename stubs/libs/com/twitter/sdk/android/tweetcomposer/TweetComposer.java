/*
 * Stand-in for Twitter Kit's composer (not served here): show hands the tweet to whatever app
 * takes an ACTION_SEND, with the text and url as EXTRA_TEXT and the image as EXTRA_STREAM.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
	public static class Builder {
		private final Context context;
		private String text = "";
		private Uri image;
		private URL url;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder image(Uri image) {
			this.image = image;
			return this;
		}

		public Builder url(URL url) {
			this.url = url;
			return this;
		}

		public void show() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
			if (image == null) {
				intent.setType("text/plain");
			} else {
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, image);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			context.startActivity(intent);
		}
	}
}

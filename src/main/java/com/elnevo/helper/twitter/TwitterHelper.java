/*
 * Static entry points for Twitter. Login and share are posted as MyEvent messages to the
 * HelperController handler, while the login check and the image save call TwitterController
 * directly.
 */
package com.elnevo.helper.twitter;

import com.elnevo.helper.HelperController;
import com.elnevo.helper.MyEvent;

public class TwitterHelper {

	public static boolean isLogin() {
		return TwitterController.getInstance().isLogin();
	}

	public static void login() {
		// login twitter
		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.TwitterLogin);
	}

	public static void sharedTwitter(String text, String imagePath, String URLString){
		// All three fields are set before the message is sent, so the handler's share reads this
		// call's values.
		TwitterController._sharedImagePathString = imagePath;
		TwitterController._sharedTextString = text;
		TwitterController._sharedURLString = URLString;

		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.TwitterShared);
	}

	public static void saveImageToSDCard(String imagePathString) {
		TwitterController.getInstance().saveMyBitmap(imagePathString);
	}


	public static native String getTwitterConsumerKey();
	public static native String getTwitterConsumerSecret();
}

package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elnevo.helper.HelperController;
import com.elnevo.helper.twitter.TwitterController;

/**
 * The activity that Android starts. The helpers reach it through mainActivity.
 */
public class AppActivity extends Activity
{
	public static AppActivity mainActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before any helper is made, since the helpers take the activity from here.
		mainActivity = this;
		// Made here so that its handler is bound to the main thread.
		HelperController.sharedController();
		TwitterController.getInstance().TwitterConfigure();
		HelperController.setFireTV(getPackageManager().hasSystemFeature("amazon.hardware.fire_tv"));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The game hears every key release first. Default handling, such as back, still runs
		// after.
		HelperController.nativeKeyUp(keyCode);
		return super.onKeyUp(keyCode, event);
	}
}

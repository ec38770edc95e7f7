/*
 * The example run, in the stand-in native game's place: Robolectric starts AppActivity as Android
 * does, then the game calls a few of the helpers' entry points once and prints what came back.
 * Run it with: mvn -q test -Dtest=GameExample
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.elnevo.helper.HelperController;
import com.elnevo.helper.ad.AdHelper;
import com.elnevo.helper.analytics.AnalyticsController;
import com.elnevo.helper.notification.NotificationHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void run() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		HelperController.ShowPolicyDialog("Do you accept the privacy policy?");
		AdHelper.showADBanner("ca-app-pub-example/banner");
		AnalyticsController.dispatchScreenEvent("title");
		NotificationHelper.setNotifyMessages("Your bubbles miss you", "New levels wait", "Come back", "Bubbles!");
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("== policy dialog: " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		AdView banner = (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		System.out.println("== banner: " + banner.getAdUnitId());
		System.out.println("== analytics hits: " + GoogleAnalytics.getInstance(activity).getHits());
		System.out.println("== service started: "
				+ shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		System.out.println("== the game heard: " + NativeGame.log);
	}
}

/*
 * Turns a broadcast carrying a text extra under "BubbleMessage" into a status-bar notification
 * that reopens the app's launcher activity when tapped. No notification is shown if the intent has
 * no extras or no such string; those cases are only logged.
 */
package com.elnevo.helper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.garrolia.diddlbubble.R;
import com.elnevo.helper.HelperController;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) { 
		System.out.println("Bubble receive Notification broadcast"); 
   	
		//alarm message;
		if(intent == null) { 
			System.out.println("alarm broadcast resceive intent null");
		}
		else { 
		       Bundle bundle = intent.getExtras();  
		       String s = null;
		       if(bundle != null) { 
		       	// The key is the same literal as NotificationHelper.KEY_MESSAGE_STRING; s stays
		       	// null when the key is missing or holds no string.
		       	s = bundle.getString("BubbleMessage");
		       }
		       System.out.println("alarm broadcast receive string " + s);

		       if(s == null)
		       	System.out.println("alarm broadcast resceive message null");
			else{
					Intent it = new Intent(Intent.ACTION_MAIN);
					it.setClassName(context, "org.cocos2dx.cpp.AppActivity");
					it.addCategory(Intent.CATEGORY_LAUNCHER);        
					// NEW_TASK is required to start an activity from a receiver's context, which
					// is not an activity; SINGLE_TOP keeps an activity already on top from being
					// stacked again.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);  
					
					PendingIntent pintent = 
						     PendingIntent.getActivity(context, 0, it, 0); 
							
					Notification notify;
					// Below API 17 the builder is finished with the older getNotification(),
					// otherwise with build().
					if(HelperController.getSystemVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1)					
						notify = new Notification.Builder(context)
							     .setContentText(s)
							     .setSmallIcon(R.drawable.icon)
							     .setWhen(System.currentTimeMillis())
							     .setContentIntent(pintent)
							     .setAutoCancel(true)
							     .getNotification(); 
					else
						notify = new Notification.Builder(context)
								 .setContentText(s)
							     .setSmallIcon(R.drawable.icon)
							     .setWhen(System.currentTimeMillis())
							     .setContentIntent(pintent)
							     .setAutoCancel(true)
							     .build(); 
					// Assigned after building, so the notification plays the default sound.
					notify.defaults = Notification.DEFAULT_SOUND;
					
					NotificationManager notificationManager = (NotificationManager)       
					context.getSystemService (Context.NOTIFICATION_SERVICE);
					
					// The app-name resource id is used as the notification id, so a new message
					// replaces one still shown, including those posted by both services, which use
					// the same id.
					notificationManager.notify(R.string.app_name, notify); 
			}
		} 
	} 

}

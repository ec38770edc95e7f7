package com.elnevo.helper.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elnevo.helper.HelperController;

/**
 * Sets an alarm at the message's mark; its broadcast reaches NotificationBroadcastReceiver with
 * the text under NotificationHelper.KEY_MESSAGE_STRING.
 */
public class NotificationAlarmManager {

	/**
	 * Request code 0 and the same receiver give the same PendingIntent every call. A new alarm
	 * therefore replaces the previous one, and only the latest message is pending.
	 */
	public static void alarmNotify(NotificationMessage message) {
		Context context = HelperController.getMainActivity();
		Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
		intent.putExtra(NotificationHelper.KEY_MESSAGE_STRING, message.getMessage());
		// FLAG_UPDATE_CURRENT so that the pending broadcast carries this message's text.
		PendingIntent pintent = 
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP reads the mark as wall-clock epoch milliseconds and wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, message.getMark(), pintent);
	}
}

/*
 * Static entry points that the rest of the program calls to schedule notifications in two ways. A
 * one-off message with an absolute due time is packed into an Intent and handed to
 * NotificationService, which queues it in memory. Four reminder slots are written as text and
 * flags into NotificationServiceSingle's preference file, and that service is started so its timer
 * reads them. The shared instance has no fields of its own; its first creation also stores the app
 * name that NotificationServiceSingle shows as the notification title. The calls that write
 * preferences or start services go through HelperController's main activity, so it must exist
 * first.
 */
package com.elnevo.helper.notification;

import android.content.Intent;
import android.os.Bundle;

import com.garrolia.diddlbubble.R;
import com.elnevo.helper.HelperController;

public class NotificationHelper {
	/**
	 * Bundle key under which SerializeMethod packs the message and NotificationService.onStart
	 * reads it back.
	 */
	public static final String KEY_MESSAGE_STRING = "BubbleMessage";

	private static NotificationHelper _notificationHelper = null;
	public static NotificationHelper sharedNotificationHelper() {
		// Created lazily on first use, so the title write below runs only while this field is
		// still unset.
		if(_notificationHelper == null)
		{
			_notificationHelper = new NotificationHelper();
			
			String title = HelperController.getMainActivity().getResources().getString(R.string.app_name);

			NotificationServiceSingle.setStringForKey(
					NotificationServiceSingle.KEY_TITLE_STRING, 
					title,
					HelperController.getMainActivity());
		}

		return _notificationHelper;
	}
	
	public void SerializeMethod(NotificationMessage message){
		Intent intent = new Intent(); 
		//可以将参数传递到NotificationService中
		intent.setClass(HelperController.getMainActivity(), NotificationService.class); 
		Bundle mBundle = new Bundle(); 
		mBundle.putSerializable(KEY_MESSAGE_STRING, message);
		intent.putExtras(mBundle); 
		HelperController.getMainActivity().startService(intent);//启动NotificationService，执行onStart方法
		System.out.println("Push notify message.");
	}

    
	public void SerialzeAlarm(NotificationMessage message){

		NotificationAlarmManager.alarmNotify(message);
	}

	/**
	 * Starting an already running NotificationServiceSingle creates no second instance, so this is
	 * called after each settings change to make sure the polling timer exists.
	 */
	public void activeNotifyService()
	{
		Intent intent = new Intent(); 
		intent.setClass(HelperController.getMainActivity(), NotificationServiceSingle.class); 		
		HelperController.getMainActivity().startService(intent);
	}
	
	public static void pushMessage(String string,long mark,int repeatTimes){
		System.out.println("notification.passFromJni() "+mark);
		// mark is the absolute due time in epoch milliseconds, as NotificationService compares it
		// with System.currentTimeMillis().
		sharedNotificationHelper().SerializeMethod(new NotificationMessage(string, mark));
	}

	/**
	 * Seconds-to-milliseconds factor for the stored slot times: a stored "3600" becomes 3,600,000
	 * ms, one hour after the last-play stamp.
	 */
	public final static int convert = 1000;	
	
	/**
	 * Arms the reminder cycle: master switch on, now saved as the baseline, and all four slots
	 * re-enabled. Each slot then fires once, when its stored seconds have passed since this
	 * baseline, so calling this again restarts every countdown.
	 */
	public static void notifycation()
	{
		System.out.println("notificationHelper.notifycation");
		
		setNotifyEnable(true);		
		
		// Saved as a decimal string because checkPushStatus reads it back with Long.parseLong.
		// Text that is not a number would throw there.
		String startDate = ""+System.currentTimeMillis();
		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_LastedPlayTimeString,
				startDate, 
				HelperController.getMainActivity());
		
		NotificationServiceSingle.setBoolForKey(
				NotificationServiceSingle.Key_NotifyEnable_1,
				true, 
				HelperController.getMainActivity());
		NotificationServiceSingle.setBoolForKey(
				NotificationServiceSingle.Key_NotifyEnable_2,
				true, 
				HelperController.getMainActivity());

		NotificationServiceSingle.setBoolForKey(
				NotificationServiceSingle.Key_NotifyEnable_3,
				true, 
				HelperController.getMainActivity());

		NotificationServiceSingle.setBoolForKey(
				NotificationServiceSingle.Key_NotifyEnable_4,
				true, 
				HelperController.getMainActivity());
	}
	
	/**
	 * Only the master switch is cleared; slots and baseline stay, so a later setNotifyEnable(true)
	 * resumes with countdowns that kept running, while notifycation() restarts them.
	 */
	public static void cancelNotification()
	{
		System.out.println("notificationHelper.cancelNotification");
		setNotifyEnable(false);
	}
	
	public static void setNotifyMessages(
			String notifyMessageString1,
			String notifyMessageString2,
			String notifyMessageString3,
			String notifyMessageString4
			)
	{
		System.out.println("notify string 1 : " +notifyMessageString1);
		System.out.println("notify string 2 : " +notifyMessageString2);
		System.out.println("notify string 3 : " +notifyMessageString3);
		System.out.println("notify string 4 : " +notifyMessageString4);
		
		// The service reads the preferences on each 10 s check, so strings written after this
		// start are seen by the next check.
		NotificationHelper.sharedNotificationHelper().activeNotifyService();
		
		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyString_1, 
				notifyMessageString1, 
				HelperController.getMainActivity());
		
		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyString_2, 
				notifyMessageString2, 
				HelperController.getMainActivity());

		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyString_3, 
				notifyMessageString3, 
				HelperController.getMainActivity());

		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyString_4, 
				notifyMessageString4, 
				HelperController.getMainActivity());
		
	}
	
	/**
	 * Intervals are seconds counted from the baseline saved by notifycation(); for example 86400
	 * in the first slot fires that slot a day after the baseline. They are kept as decimal text,
	 * which checkPushStatus parses with Long.parseLong.
	 */
	public static void setNotifyTime(
			long notifyTimeInterval1,
			long notifyTimeInterval2,
			long notifyTimeInterval3,
			long notifyTimeInterval4)
	{
		String time1String = ""+notifyTimeInterval1;
		String time2String = ""+notifyTimeInterval2;
		String time3String = ""+notifyTimeInterval3;
		String time4String = ""+notifyTimeInterval4;

		System.out.println("save time1 " +time1String +" "+notifyTimeInterval1);
		NotificationHelper.sharedNotificationHelper().activeNotifyService();
		
		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyTime_1, 
				time1String, 
				HelperController.getMainActivity());
		
		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyTime_2, 
				time2String, 
				HelperController.getMainActivity());

		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyTime_3, 
				time3String, 
				HelperController.getMainActivity());

		NotificationServiceSingle.setStringForKey(
				NotificationServiceSingle.Key_NotifyTime_4, 
				time4String, 
				HelperController.getMainActivity());
	}
	
	/**
	 * This is the master switch that checkPushStatus reads. Setting it to false stops all four
	 * slots but keeps their enable flags and times.
	 */
	public static void setNotifyEnable(boolean enableNotify)
	{
		NotificationServiceSingle.setBoolForKey(
				NotificationServiceSingle.Key_EnableNotify,
				enableNotify,
				HelperController.getMainActivity());
		// Ensures the polling service runs so the new switch takes effect on its next check.
		sharedNotificationHelper().activeNotifyService();
	}
}

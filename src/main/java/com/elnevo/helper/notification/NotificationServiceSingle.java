/*
 * Long-running service that owns a private preference file holding four reminder slots and shows a
 * slot's text as a notification once its delay has elapsed. Each slot is an enable flag, a delay
 * in seconds and a message; a master switch and a last-play timestamp in milliseconds complete the
 * schedule, all written through the static typed getters and setters at the end, mostly by
 * NotificationHelper. A timer started in onCreate calls checkPushStatus every 10 s, which picks
 * the due slot, clears its flag and leaves its text in _messageString for showNotification.
 * Returning START_STICKY and restarting itself in onDestroy keep the polling going.
 */
package com.elnevo.helper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.garrolia.diddlbubble.R;
import com.elnevo.helper.HelperController;

import java.util.Timer;
import java.util.TimerTask;

/*
 * Saves the notification strings in SharedPreferences and shows them when due
 */
public class NotificationServiceSingle extends Service { 
	/**
	 * Holds the app name saved on NotificationHelper's first creation; showNotification uses it as
	 * the title.
	 */
	public static final String KEY_TITLE_STRING = "notifiTitleName";
	/**
	 * Baseline time in epoch milliseconds as decimal text; every slot's delay counts from it.
	 */
	public static final String Key_LastedPlayTimeString = "lastTime";
	public static final String Key_NotifyString_1 = "notifyString1";
	public static final String Key_NotifyString_2 = "notifyString2";
	public static final String Key_NotifyString_3 = "notifyString3";
	public static final String Key_NotifyString_4 = "notifyString4";
	
	/**
	 * Slot delays in seconds as decimal text; checkPushStatus multiplies them by
	 * NotificationHelper.convert.
	 */
	public static final String Key_NotifyTime_1 = "notifyDay1";
	public static final String Key_NotifyTime_2 = "notifyDay2";
	public static final String Key_NotifyTime_3 = "notifyDay3";
	public static final String Key_NotifyTime_4 = "notifyDay4";
	
	/**
	 * A slot fires only while its flag is true, and checkPushStatus sets it false when the slot
	 * fires, so each slot fires once per notifycation() call.
	 */
	public static final String Key_NotifyEnable_1 = "notifyEnable1";
	public static final String Key_NotifyEnable_2 = "notifyEnable2";
	public static final String Key_NotifyEnable_3 = "notifyEnable3";
	public static final String Key_NotifyEnable_4 = "notifyEnable4";
	/**
	 * Master switch; when false or missing, checkPushStatus reads nothing else and shows nothing.
	 */
	public static final String Key_EnableNotify = "enableNotify";

	/**
	 * Every getter and setter below opens this file with MODE_PRIVATE.
	 */
	static final String savedFileNameString = "BubbleNotificationFile";
	
    /**
     * Only started, never bound.
     */
    @Override  
	public IBinder onBind(Intent arg0) {
		return null;
 
	}
	
	/**
	 * Text of the slot chosen by checkPushStatus, read by showNotification right after in the same
	 * timer task; being static, it keeps the last text across instances.
	 */
	private static String _messageString = "";
	private Timer timer;
	public NotificationServiceSingle(){
    	System.out.println("NotificationServiceSingle.NotificationServiceSingle()");
    }

	public NotificationServiceSingle(Context context){
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) { 
		// The system recreates the service after killing it.
		return START_STICKY;
	}
		 
	@Override  
	public void onCreate() {
		super.onCreate();
		System.out.println("NotificationServiceSingle.onCreate()");
    	// Daemon timer that checks after 1 ms and then every 10 s, until onDestroy cancels it.
    	timer = new Timer(true);    
		timer.schedule(new TimerTask() {    
			@Override    
			public void run() { 
				if(checkPushStatus()) { 
					showNotification();
				}
			}    
		}, 1,10000);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {  
		System.out.println("NotificationServiceSingle.onStart()");
	}

	@Override
	public void onDestroy() {
		System.out.println("NotificationServiceSingle.onDestroy()");

		// The service starts itself again when it is destroyed, and the new instance's timer
		// carries on the polling.
		timer.cancel();
		Intent intent =new Intent();
		intent.setClass(this, NotificationServiceSingle.class);
		startService(intent);
	}
	
	/**
	 * Walks the slots as a chain: slot 2 is only looked at while slot 1 is disabled, slot 3 while
	 * slots 1 and 2 are, and so on, so at most one slot fires per check and they fire in slot
	 * order whatever their delays. For example, with delays 3600 and 60 and the baseline at T,
	 * slot 1 fires on the first check after T+3,600,000 ms; slot 2 then fires on the next check,
	 * 10 s later, since T+60,000 has long passed.
	 */
	public boolean checkPushStatus(){ 
    	boolean isTrue = false;  
    	long currentTime = System.currentTimeMillis();
    	
    	// Default false, so a file never written by notifycation() or setNotifyEnable() keeps
    	// everything off.
    	boolean allowNotify = NotificationServiceSingle.getBoolForKey(
				NotificationServiceSingle.Key_EnableNotify,
				false,
				this);
    	if(!allowNotify)
    		allowNotify = false;
    	else {
    		System.out.println("check notifycation");
    		
	    	String lastedPlayStringTime = NotificationServiceSingle.getStringForKey(
					NotificationServiceSingle.Key_LastedPlayTimeString,
					"", this);
	
	    	// Without a baseline no slot can be timed, so nothing fires.
	    	if(lastedPlayStringTime.length() == 0)
	    		allowNotify = false;
	    	else {
	    		
	    		System.out.println("last notifycation time "+ lastedPlayStringTime);
		    	long lastedPlayTime = Long.parseLong(lastedPlayStringTime);
		    			    	
		    	boolean enableNotify1 = NotificationServiceSingle.getBoolForKey(
		    			NotificationServiceSingle.Key_NotifyEnable_1,
		    			false,
		    			this);
		    	if(enableNotify1) {
			    	String notifyTimeString1 = NotificationServiceSingle.getStringForKey(
			    			NotificationServiceSingle.Key_NotifyTime_1,
			    			"",
			    			this);
			    	// Enabled but with no stored delay: nothing fires, and slots 2 to 4 stay
			    	// unchecked, since they sit in the else branch of the flag test.
			    	if(notifyTimeString1.length() == 0)
						allowNotify = false;
			    	else {
				    	// Seconds to milliseconds: a stored "600" gives 600,000, so the slot is
				    	// due 10 minutes after the baseline.
				    	long notifyTime1 = Long.parseLong(notifyTimeString1)*NotificationHelper.convert;
				    	System.out.println("show notify time1 "+ notifyTimeString1);
				    	System.out.println("currentTime "+ currentTime);
				    	// Strict comparison; the check that first sees the slot due may come up to
				    	// 10 s after the due moment because of the timer period.
				    	if(notifyTime1 + lastedPlayTime < currentTime) {
				    		
				    		_messageString = NotificationServiceSingle.getStringForKey(
				    				NotificationServiceSingle.Key_NotifyString_1,
				    				"",
				    				this);
				    		isTrue = true;
				    		
				    		// Persisted as false at once, so later checks and restarted instances
				    		// skip this slot and move on to the next enabled one.
				    		NotificationServiceSingle.setBoolForKey(
				    				NotificationServiceSingle.Key_NotifyEnable_1,
				    				false, 
				    				this);
				    	}
			    	}
		    	} else {
			    	// Reached only once slot 1 is disabled, whether it fired or was never armed;
			    	// the steps match slot 1 with the second set of keys.
			    	boolean enableNotify2 = NotificationServiceSingle.getBoolForKey(
			    			NotificationServiceSingle.Key_NotifyEnable_2,
			    			false,
			    			this);
			    	if(enableNotify2) {
				    	String notifyTimeString2 = NotificationServiceSingle.getStringForKey(
				    			NotificationServiceSingle.Key_NotifyTime_2,
				    			"",
				    			this);
				    	if(notifyTimeString2.length() == 0)
							allowNotify = false;
				    	else {
					    	long notifyTime2 = Long.parseLong(notifyTimeString2)*NotificationHelper.convert;
					    	System.out.println("show notify time2 "+ notifyTimeString2);
					    	System.out.println("currentTime "+ currentTime);
					    	if(notifyTime2 + lastedPlayTime < currentTime) {
					    		
					    		_messageString = NotificationServiceSingle.getStringForKey(
					    				NotificationServiceSingle.Key_NotifyString_2,
					    				"",
					    				this);
					    		isTrue = true;
					    		
					    		NotificationServiceSingle.setBoolForKey(
					    				NotificationServiceSingle.Key_NotifyEnable_2,
					    				false, 
					    				this);
					    	}
				    	}
			    	} else {
				    	// Reached only when slots 1 and 2 are both disabled.
				    	boolean enableNotify3 = NotificationServiceSingle.getBoolForKey(
				    			NotificationServiceSingle.Key_NotifyEnable_3,
				    			false,
				    			this);
				    	if(enableNotify3) {
					    	String notifyTimeString3 = NotificationServiceSingle.getStringForKey(
					    			NotificationServiceSingle.Key_NotifyTime_3,
					    			"",
					    			this);
					    	if(notifyTimeString3.length() == 0)
								allowNotify = false;
					    	else {
						    	long notifyTime3 = Long.parseLong(notifyTimeString3)*NotificationHelper.convert;
						    	System.out.println("show notify time3 "+ notifyTimeString3);
						    	System.out.println("currentTime "+ currentTime);
						    	if(notifyTime3 + lastedPlayTime < currentTime) { 
						    		_messageString = NotificationServiceSingle.getStringForKey(
						    				NotificationServiceSingle.Key_NotifyString_3,
						    				"",
						    				this);
									isTrue = true;
						    		
						    		NotificationServiceSingle.setBoolForKey(
						    				NotificationServiceSingle.Key_NotifyEnable_3,
						    				false, 
						    				this);
						    	}
					    	}
				    	} else {
					    	// Reached only when slots 1 to 3 are all disabled; after slot 4 fires
					    	// no slot is enabled, and checks show nothing until notifycation()
					    	// re-arms them.
					    	boolean enableNotify4 = NotificationServiceSingle.getBoolForKey(
					    			NotificationServiceSingle.Key_NotifyEnable_4,
					    			false,
					    			this);
					    	if(enableNotify4) {
						    	String notifyTimeString4 = NotificationServiceSingle.getStringForKey(
						    			NotificationServiceSingle.Key_NotifyTime_4,
						    			"",
						    			this);
						    	if(notifyTimeString4.length() == 0)
									allowNotify = false;
						    	else {
							    	long notifyTime4 = Long.parseLong(notifyTimeString4)*NotificationHelper.convert;
							    	System.out.println("show notify time4 "+ notifyTimeString4);
							    	System.out.println("currentTime "+ currentTime);
							    	if(notifyTime4 + lastedPlayTime < currentTime) { 
							    		_messageString = NotificationServiceSingle.getStringForKey(
							    				NotificationServiceSingle.Key_NotifyString_4,
							    				"",
							    				this);
										isTrue = true;
							    		
							    		NotificationServiceSingle.setBoolForKey(
							    				NotificationServiceSingle.Key_NotifyEnable_4,
							    				false, 
							    				this);
							    	}
						    	}
					    	}
				    	}
			    	}
		    	}
		    } 
    	}
		// isTrue is set only when a slot fired during this call.
		return isTrue;
	}
	
	/**
	 * Text comes from _messageString and the title from the preference file; the notification id
	 * is the one the other notifiers in this package use, so this replaces any notification of
	 * theirs still shown.
	 */
	public void showNotification(){
    	System.out.println("show notification "+ _messageString);
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setClassName(this, "org.cocos2dx.cpp.AppActivity");		
		it.addCategory(Intent.CATEGORY_LAUNCHER);        
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);  
		
		PendingIntent pintent = 
			     PendingIntent.getActivity(this, 0, it, 0);
		
		// Empty when no title was ever saved.
		String titleString = getStringForKey(KEY_TITLE_STRING, "", this);
		
		Notification notify;
		if(HelperController.getSystemVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1)
			notify = new Notification.Builder(this)
				     .setContentText(_messageString)
				     .setContentTitle(titleString)
				     .setSmallIcon(R.drawable.icon)
				     .setWhen(System.currentTimeMillis())
				     .setContentIntent(pintent)
				     .setAutoCancel(true)
				     .getNotification(); 
		else 
			notify = new Notification.Builder(this)
			     .setContentText(_messageString)
			     .setContentTitle(titleString)
			     .setSmallIcon(R.drawable.icon)
			     .setWhen(System.currentTimeMillis())
			     .setContentIntent(pintent)
			     .setAutoCancel(true)
			     .build(); 
		notify.defaults = Notification.DEFAULT_SOUND;		
		NotificationManager notificationManager = (NotificationManager)       
				getSystemService (Context.NOTIFICATION_SERVICE); 
		
		notificationManager.notify(R.string.app_name, notify); 
    }

	/**
	 * Returns returnValue unchanged when context is null; otherwise the stored value, or
	 * returnValue when the key is missing. The other getters follow the same rule.
	 */
	public static boolean getBoolForKey(String keyValue, boolean returnValue, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			returnValue = settings.getBoolean(keyValue, returnValue);
		}
		return returnValue;
	}

	public static int getIntegerForKey(String keyValue, int returnValue, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			returnValue = settings.getInt(keyValue, returnValue);
		}
		return returnValue;
	}

	public static float getFloatForKey(String keyValue, float returnValue, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			returnValue = settings.getFloat(keyValue, returnValue);
		}
		return returnValue;
	}

	/**
	 * Doubles are kept as floats, so values come back only to float precision, about seven
	 * significant digits; setDoubleForKey stores them the same way.
	 */
	public static double getDoubleForKey(String keyValue, double returnValue, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			returnValue = settings.getFloat(keyValue, (float) returnValue);
		}
		return returnValue;
	}

	public static String getStringForKey(String keyValue, String returnValue, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			returnValue = settings.getString(keyValue, returnValue);
		}
		return returnValue;
	}

	/**
	 * A null context skips the write with no error. commit() writes synchronously on the calling
	 * thread, which for checkPushStatus is the timer thread.
	 */
	public static void setBoolForKey(String keyValue, boolean value, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(keyValue, value);
			editor.commit();
		}
	}

	public static void setIntegerForKey(String keyValue, int value, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(keyValue, value);
			editor.commit();
		}
	}

	public static void setFloatForKey(String keyValue, float value, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putFloat(keyValue, value);
			editor.commit();
		}
	}

	/**
	 * Narrowed to float before storing, matching how getDoubleForKey reads it.
	 */
	public static void setDoubleForKey(String keyValue, double value, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putFloat(keyValue, (float) value);
			editor.commit();
		}
	}

	public static void setStringForKey(String keyValue, String value, Context context)
	{
		SharedPreferences settings;
		if(context != null)
		{
			settings = context.getSharedPreferences(savedFileNameString, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(keyValue, value);
			editor.commit();
		}
	}
}

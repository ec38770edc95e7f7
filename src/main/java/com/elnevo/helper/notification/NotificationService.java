/*
 * Keeps an in-process queue of one-off messages and shows each as a notification once its due time
 * has passed. Each start Intent adds one message to the static list; a one-second timer created in
 * onCreate pulls at most one due message per tick into mmessage and then posts it. The queue is
 * static, so it outlives a single service instance but not the process, and nothing is written to
 * storage.
 */
package com.elnevo.helper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.garrolia.diddlbubble.R;
import com.elnevo.helper.HelperController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service { 
	/**
	 * Text handed from checkPushStatus to showNotification, which the timer task calls one after
	 * the other.
	 */
	String mmessage = "";
	/**
	 * Set to the running instance in onCreate.
	 */
	static Service _contextService = null;
	private Timer timer;
	// Synchronized, as onStart adds on the main thread while the timer removes on its own.
	static List<NotificationMessage> mMessageList = Collections.synchronizedList(new ArrayList<NotificationMessage>());
    public NotificationService(){
    	System.out.println("NotificationService.NotificationService()");
    }

    public NotificationService(Context context){
    }
	
    /**
     * Binding is not supported; the service is only started.
     */
    @Override  
    public IBinder onBind(Intent arg0) { 
    	return null;
 		
    } 
 
    @Override  
    public void onCreate() {
		System.out.println("onCreate()"+mMessageList.size());
		super.onCreate();
		_contextService = this;
		// Daemon timer. The first check runs at once, then one runs every 1000 ms until onDestroy.
		timer = new Timer(true);    
		timer.schedule(new TimerTask() {    
			@Override    
			public void run() {    
				if(checkPushStatus()) { 
					showNotification();
				}
			}    
		}, 0,1000);
    } 
    
    @Override
    public void onStart(Intent intent, int startId) {  
    	// The Intent can be null when the system restarts the service, and then nothing is queued.
    	if(intent != null) {
            NotificationMessage message = 
            		(NotificationMessage)intent.getSerializableExtra(NotificationHelper.KEY_MESSAGE_STRING);
            mMessageList.add(message);
    	}
    } 
    
    /**
     * Polls like the timer task but in an endless loop with a 1 ms pause, so its run never
     * returns.
     */
    public class PushThread implements Runnable{ 
           @Override 
           public void run() { 
        	   System.out.println("Notification.PushThread.run()"+mMessageList.size());
        	   while(true){ 
        		   try {
        			   Thread.sleep(1);
				   } catch (InterruptedException e) {
						e.printStackTrace();
				   } 
        		   if(checkPushStatus()) {
        			   showNotification();
        		   }
        	   } 
	    } 
    } 
    
    @Override 
	public void onDestroy() { 
    	// Stops further ticks; messages still queued stay in the static list.
    	timer.cancel();
    	super.onDestroy(); 
	} 
    
    /**
     * Scans in insertion order and takes only the first message whose mark is strictly before now,
     * removing it and returning at once, so the loop never goes on past a removal. With marks
     * now-5000 and now-10 both queued, the one added first shows this tick and the other on the
     * next, about a second later, replacing it since both use the same notification id.
     */
    public boolean checkPushStatus(){ 
    	boolean isTrue = false;  
    	long currentTime = System.currentTimeMillis();
		
    	if(mMessageList.size() > 0){  
			int len = mMessageList.size();
			for(int a = 0;a<len;a++){  
				System.out.println("currentTime :"+currentTime+ "notifyTime :"+mMessageList.get(a).getMark());
				if(mMessageList.get(a).getMark() < currentTime){ 
					isTrue = true;   
					mmessage = mMessageList.get(a).getMessage();
					mMessageList.remove(a);
					return true;
				}
			} 
		} 
		return isTrue;
	}
    
    /**
     * The builder uses the main activity as its context, so that activity must still exist when a
     * message falls due.
     */
    public void showNotification(){
    	System.out.println("show notification");
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setClassName(this, "org.cocos2dx.cpp.AppActivity");		
		it.addCategory(Intent.CATEGORY_LAUNCHER);        
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);  
		
		PendingIntent pintent = 
			     PendingIntent.getActivity(this, 0, it, 0); 
				
		Notification notify;
		
		if(HelperController.getSystemVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1)
			notify = new Notification.Builder(HelperController.getMainActivity())
				     .setContentText(mmessage)
				     .setSmallIcon(R.drawable.icon)
				     .setWhen(System.currentTimeMillis())
				     .setContentIntent(pintent)
				     .setAutoCancel(true)
				     .getNotification(); 
		else
			notify = new Notification.Builder(HelperController.getMainActivity())
					 .setContentText(mmessage)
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
    
}

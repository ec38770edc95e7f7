/*
 * Sends Google Analytics screen views and events for native code through one lazily created
 * controller. Setup runs only when native code enables analytics. It reads the native opt-out
 * flag, sets a local dispatch period of 1800 seconds (30 minutes) and creates a tracker with
 * exception reporting and advertising ID collection. Each send method first checks for a tracker.
 * With none, it posts InitGoogleAnalytics to the HelperController handler and drops this event;
 * with one, it builds and sends the hit on the UI thread. Native code uses the static dispatch and
 * setOptOut methods.
 */
package com.elnevo.helper.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elnevo.helper.HelperController;
import com.elnevo.helper.MyEvent;

public class AnalyticsController
{
	private static AnalyticsController instance;
	
	public static AnalyticsController getInstance() {
		if (instance == null) {
			instance = new AnalyticsController();
		}
		return instance;
	}
	
	public GoogleAnalytics analytics;
	public Tracker tracker;
	/**
	 * Static so resetOptOut can apply it when analytics already exists; init replaces it with the
	 * native setting.
	 */
	private static boolean optOut = false;

	
	private AnalyticsController()
    {
       // Runs setup on the thread that first calls getInstance; if analytics is disabled, tracker
       // stays null.
       init();
    }
    
    public void init()
    {
    	// When analytics is disabled nothing is created, so each later send just re-checks the
    	// flag and creates nothing.
    	if(getEnableAnalytics())
    	{
	    	optOut = getAnalyticsOptOut() ;
	        analytics = GoogleAnalytics.getInstance(HelperController.getMainActivity());
	        analytics.setLocalDispatchPeriod(1800);
	        analytics.setAppOptOut(optOut);
	        
	        tracker = analytics.newTracker("UA-00000000-0");
	        tracker.enableExceptionReporting(true);
	        tracker.enableAdvertisingIdCollection(true);
    	}
    }
    
    public void sendScreenEvent(final String screen)
    {
    	// A call made while there is no tracker requests init and loses this screen view; calls
    	// after init succeeds are sent.
    	if (tracker == null)
    	{
    		if(getEnableAnalytics())
        	{
	    		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.InitGoogleAnalytics);
        	}
    	}
    	else
    	{
    		HelperController.getMainActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					tracker.setScreenName(screen);
					tracker.send(new HitBuilders.ScreenViewBuilder().build());
				}
			});
    	}
    }
    public void sendActionEvent(final String screen, final String category, final String action, final String label)
    {
	    // Same check as sendScreenEvent: with no tracker, this event is dropped while init is
	    // requested.
	    if (tracker == null)
	    {
	    	if(getEnableAnalytics())
	    	{
	    		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.InitGoogleAnalytics);
	    	}
	    }
	    else
	    {
	    	HelperController.getMainActivity().runOnUiThread(new Runnable() {
				
				public void run() {
			    	tracker.setScreenName(screen);
					tracker.send(new HitBuilders.EventBuilder()
						.setCategory(category)
						.setAction(action)
						.setLabel(label)
						.build());
				}
			});
	    }
    }
    
    /**
     * Same as the four-argument form, plus a numeric value attached to the event.
     */
    public void sendActionEvent(final String screen, final String category, final String action, final String label, final long value)
    {
	    if (tracker == null)
	    {
	    	if(getEnableAnalytics())
        	{
	    		HelperController.sharedController().handler.sendEmptyMessage(MyEvent.InitGoogleAnalytics);
        	}
	    }
	    else
	    {
	    	HelperController.getMainActivity().runOnUiThread(new Runnable() {
				
				public void run() {
			    	tracker.setScreenName(screen);
					tracker.send(new HitBuilders.EventBuilder()
						.setCategory(category)
						.setAction(action)
						.setLabel(label)
						.setValue(value)
						.build());
				}
			});
	    }
    }
    
    public void resetOptOut(boolean op)
    {
    	optOut = op;
    	// Before analytics exists only the field changes, and init later overwrites it with
    	// getAnalyticsOptOut.
    	if (analytics!=null)
    	{
    		analytics.setAppOptOut(optOut);
    	}
    }

    public static void dispatchScreenEvent(String screen)
    {
    	getInstance().sendScreenEvent(screen);
    }
	
    public static void dispatchActionEvent(String screen, String category, String action, String label)
    {
    	getInstance().sendActionEvent(screen,category,action, label);
    }
    public static void dispatchActionEvent(String screen, String category, String action, String label, long value)
    {
    	getInstance().sendActionEvent(screen, category,action, label, value);
    }
    
    public static void setOptOut(boolean op)
	{
		getInstance().resetOptOut(op);
	}
    
    /**
     * Both flags come from native code and are read at each init; getEnableAnalytics is also read
     * on every send that finds no tracker.
     */
    public static native boolean getEnableAnalytics();
    public static native boolean getAnalyticsOptOut();
}

/*
 * Bridges native game code to Android: native calls post MyEvent codes to the handler of a lazily
 * created singleton, and the handler passes each code to the ad, analytics, Twitter, in-app
 * purchase or policy dialog code. Data such as the dialog text or a purchase ID travels in the
 * message Bundle under a fixed key, which the posting side and the handler must agree on. The
 * static helpers read the main activity from AppActivity.mainActivity, so that activity must be
 * set before they are used. Native methods report results back, such as which policy button was
 * pressed.
 */
package com.elnevo.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnevo.helper.ad.AdController;
import com.elnevo.helper.analytics.AnalyticsController;
import com.elnevo.helper.iap.OpenIabController;
import com.elnevo.helper.twitter.TwitterController;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.cpp.AppActivity;

public class HelperController
{
	private static HelperController _sharedController = null;
	/**
	 * Bundle key that ShowPolicyDialog writes the text under and the handler reads it back from.
	 */
	private static String DIALOG_KEY = "dialog";
	
	/**
	 * Creates the singleton lazily without locking. The handler field is built during this first
	 * construction, so the thread of the first call decides which Looper the handler uses, and
	 * that thread must have one.
	 */
	public static HelperController sharedController()
	{
		if (_sharedController==null)
		{
			_sharedController = new HelperController();
		}
		return _sharedController;
	}
	private HelperController() 
	{
		
	}
	
	public static boolean connectedToNetwork()
    {
        boolean active = false;
        // Returns false when there is no main activity or no active network; otherwise the active
        // network's availability decides.
        if (getMainActivity() != null)
        {
        	 ConnectivityManager mConnectivityManager = (ConnectivityManager) getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        	 NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        	 if (mNetworkInfo != null)
        	 {
        		 active = mNetworkInfo.isAvailable();
        	 }
        }
        return active;
    }
	
	public static boolean isEmulator() 
	{
		// Matches emulator product names: exactly "sdk", or any name containing "_sdk" or "sdk_",
		// so "google_sdk" gives true; a null product gives false.
		String model = Build.PRODUCT;
		boolean result = false;
		if (model != null)
		{
			if (model.equals("sdk") || model.contains("_sdk") || model.contains("sdk_")) {
				result = true;
			}
		}
	    return result;
	}
	
	public static AppActivity getMainActivity()
	{
		return AppActivity.mainActivity;
	}
	public static String md5(String in_str)
    {
        try
        {
            // Hashes the bytes of in_str in the platform default charset and builds lower-case
            // hex. If MD5 is unavailable it prints the trace and returns an empty string.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(in_str.getBytes());
            byte[] messageDigest = digest.digest();
            
            StringBuffer hexString = new StringBuffer();
            
            for (int t = 0; t < messageDigest.length; t++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[t]));
            return hexString.toString();
            
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return "";
    }
	
	/**
	 * Builds the dialog on the main activity, so it runs from the handler. YES dismisses and
	 * reports 1 to native code; NO dismisses and reports 2.
	 */
	void alertPolicy(String str)
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(getMainActivity());
		bld.setMessage(str);
        bld.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                policyDialogClick(1);
            }
        });

        bld.setNeutralButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                policyDialogClick(2);
            }
        });
		bld.create().show();
	}
	public static void ShowPolicyDialog(String str)
	{
		// Only posts the text. The dialog is built later in the handler, which skips null or empty
		// text.
		Message message = new Message();
		message.what = MyEvent.ShowPolicyDialog;
		Bundle mData = new Bundle();
		mData.putString(DIALOG_KEY,str);
		message.setData(mData);
		sharedController().handler.sendMessage(message);
	}
	
	public static void openUrl(String url)
	{
		// Null or empty URLs are ignored; otherwise the system picks an app to view the URI.
		if (url!=null && !url.isEmpty())
		{
			Intent it = new Intent( Intent.ACTION_VIEW, Uri.parse(url));
			getMainActivity().startActivity(it);
		}
	}
	
	public static native void nativeKeyUp(int keycode);
	/**
	 * Receives 1 for YES and 2 for NO from alertPolicy.
	 */
	public static native void policyDialogClick(int type);
	public static native void setFireTV(boolean value);
	public static int getSystemVersion()
	{
		int version = Build.VERSION.SDK_INT;
		System.out.println("android system SDK version" + version);
		return version;
	}
	// Runs requests posted from the native side on the main thread
    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Codes without a case here fall to default and are dropped.
            switch (msg.what)
            {
            case MyEvent.ShowPolicyDialog :
            	Bundle b = msg.getData();
            	String text = b.getString(DIALOG_KEY);
            	if (text!=null && !text.isEmpty())
            	{
            		alertPolicy(text);
            	}
				break;
			case MyEvent.TwitterLogin :
				TwitterController.getInstance().login();
				break;
			case MyEvent.TwitterShared :
				TwitterController.getInstance().sharedTwitter();
				break;
			case MyEvent.ShowADBanner:
				AdController.getInstance().showBanner();
				break;
			case MyEvent.RemoveADBanner:
				AdController.getInstance().removeBanner();
				break;
			case MyEvent.ShowFullScreen:
				AdController.getInstance().showFullScreen();
				break;
			case MyEvent.PreLoadFullScreen:
				AdController.getInstance().preloadFullScreen();
				break;
			case MyEvent.InitGoogleAnalytics:
				AnalyticsController.getInstance().init();
				break;
			case MyEvent.OpenIabQueryPrice:
				OpenIabController.getInstance().queryInventory();
				break;
			case MyEvent.OpenIabPurchase:
				Bundle bundle = msg.getData();
				// The key must match the one used by whoever posts OpenIabPurchase.
				String purchaseID = bundle.getString("purchaseIDKey");
				// A missing or empty ID starts no purchase.
				if (purchaseID!=null && !purchaseID.isEmpty())
				{
					OpenIabController.getInstance().purchase(purchaseID);
				}
				break;
			default:
				break;
			}
        }
    };
}

/*
 * Wraps the Twitter SDK for the app's main activity. It registers the Twitter kits with Fabric
 * using a consumer key and secret supplied by native code, starts a login, and opens a tweet
 * composer. A share reads its text, URL and image path from static fields that TwitterHelper fills
 * in. The image is not read from that path. It is taken from the PNG copy that saveMyBitmap writes
 * to images/twitterShare.png in the app's files directory, so a save must come before the share
 * for the image to be attached.
 */
package com.elnevo.helper.twitter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.garrolia.diddlbubble.R;
import com.elnevo.helper.HelperController;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class TwitterController {
    private static String tagString = "TwitterController";
    private static String savedImageNameString = "twitterShare.png";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static TwitterController _controller = null;
    /**
     * Created on the first getAuthClient call. A failed login sets it back to null, so the next
     * login builds a fresh client.
     */
    private TwitterAuthClient _authClient = null;

    /**
     * Filled in by TwitterHelper.sharedTwitter before MyEvent.TwitterShared is posted. They stay
     * set until the next share overwrites them.
     */
    public static String _sharedTextString;
    public static String _sharedURLString;
    public static String _sharedImagePathString;

    private TwitterController(){}

    public static TwitterController getInstance(){
        if(_controller == null){
            _controller = new TwitterController();
        }
        return _controller;
    }

    public TwitterAuthClient getAuthClient(){
        if(_authClient == null){
            _authClient = new TwitterAuthClient();
        }
        return _authClient;
    }

    /**
     * Builds an auth config from the natively supplied key and secret and registers the Twitter
     * and TwitterCore kits on the main activity.
     */
    public void TwitterConfigure(){
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(TwitterHelper.getTwitterConsumerKey(),
                TwitterHelper.getTwitterConsumerSecret());
        Fabric.with(HelperController.getMainActivity(), new Twitter(authConfig), new TwitterCore(authConfig));
    }

    public boolean isLogin(){
        return true;
    }

    public void login(){
        // The outcome of the login arrives later through loginCallback.
        getAuthClient().authorize(HelperController.getMainActivity(), loginCallback);
    }

    public void sharedTwitter(){
        TweetComposer.Builder builder = new TweetComposer.Builder(HelperController.getMainActivity());

        // Each part is added only when it is non-null and non-empty, so a share with all three
        // parts empty still opens an empty composer.
        if(_sharedTextString!=null&&_sharedTextString.length()>0){
            builder.text(_sharedTextString);
        }
        // The path string only signals that an image is wanted; the file attached is the fixed
        // saved copy.
        if(_sharedImagePathString!=null&&_sharedImagePathString.length()!=0){
            // share the copy written by saveMyBitmap through the content provider
            File dir = new File(HelperController.getMainActivity().getFilesDir(), "images");
            File newFile = new File(dir, savedImageNameString);
            // The authority read from the twitterContentProvider string must match a FileProvider
            // the app declares, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(HelperController.getMainActivity(),
                    HelperController.getMainActivity().getResources().getString(R.string.twitterContentProvider),
                    newFile);
            builder.image(contentUri);
        }
        if(_sharedURLString!=null&&_sharedURLString.length()>0){
            try {
                // A malformed URL is logged and skipped, and the composer still opens with the
                // other parts.
                builder.url(new URL(_sharedURLString));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        builder.show();
    }

    public void saveMyBitmap(String fileName){
        // decodeFile returns null for a missing or undecodable file. In that case nothing is
        // written, and any earlier twitterShare.png stays in place.
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        if(bitmap == null){
            return;
        }
        try {

            File dir = new File(HelperController.getMainActivity().getFilesDir(), "images");
            dir.mkdirs();
            // The file name is always the same, so each save overwrites the previous image. The
            // quality value has no effect on PNG output, which is lossless.
            FileOutputStream fos = new FileOutputStream(dir+"/"+savedImageNameString);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // recycle the Bitmap object
        bitmap.recycle();
    }

    // Callback for twitter login
    Callback<TwitterSession> loginCallback = new Callback<TwitterSession>()
    {
        @Override
        public void failure(TwitterException exception) {
            _authClient = null;
            System.out.println( "twitter login faile"+exception.getMessage());
        }

        @Override
        public void success(Result<TwitterSession> result) {
            System.out.println( "twitter login success "+ result.data.getUserName());
        }
    };

}

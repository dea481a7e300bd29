/*
 * Connects the app to GCM push messages. InitGCM either registers the device with GCM or, when a
 * registration id already exists, re-registers it with the game server on a background task.
 * UnInitGCM cancels that task and releases GCMRegistrar. The GCM library then drives the
 * overridden callbacks: new ids go to ServerUtilities, and each message becomes a status-bar
 * notification whose tap action depends on its command. The static mRegisterTask is the only state
 * shared by InitGCM, UnInitGCM and the task, which clears it when it finishes.
 */
package com.valbetro.SevenStars2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.valbetro.moregame.MoreIdealGameActivity;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCM";
	
	/**
	 * Holds the pending server-registration task so UnInitGCM can cancel it. It is null when no
	 * task is pending.
	 */
	private static AsyncTask<Void, Void, Void> mRegisterTask;	
	
	public GCMIntentService()
	{
		// Gives the base class the same sender id that InitGCM registers with.
		super(CommonUtilities.SENDER_ID);
	}
	
	/**
	 * Any exception is printed and swallowed, so the game keeps running without push. This
	 * includes checkDevice or checkManifest rejecting a device or manifest that lacks GCM support.
	 */
	public static void InitGCM(Context ctx)
	{
		try
		{
			GCMRegistrar.checkDevice(ctx);
			GCMRegistrar.checkManifest(ctx);
			
			final Context context = ctx;
            final String regId = GCMRegistrar.getRegistrationId(context);
            // An empty id means GCM holds no registration for this app. register() finishes
            // asynchronously and reports the new id through onRegistered.
            if (regId.equals("")) {
                // Not registered yet: registers the device with GCM.
                GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
            } else 
            {
                // Device is already registered on GCM, check server.
            	 mRegisterTask = new AsyncTask<Void, Void, Void>() {

                     @Override
                     protected Void doInBackground(Void... params)
                     {
                    	 // Runs off the main thread because the server call does network I/O.
                    	 boolean registered =
                    			 ServerUtilities.register(context, regId);
	                    // At this point all attempts to register with the app
	                    // server failed, so we need to unregister the device
	                    // from GCM - the app will try to register again when
	                    // it is restarted. Note that GCM will send an
	                    // unregistered callback upon completion, but
	                    // GCMIntentService.onUnregistered() will ignore it.
		            	if (!registered)
		            	{
		                    GCMRegistrar.unregister(context);
		            	}
                         return null;
                     }

                     @Override
                     protected void onPostExecute(Void result)
                     {
                    	 // Clearing the field in onPostExecute keeps a later UnInitGCM from
                    	 // cancelling a task that has already finished.
                    	 mRegisterTask = null;
                     }
                 };
                 // execute AsyncTask
                 mRegisterTask.execute(null, null, null);
            }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	public static void UnInitGCM(Context ctx)
	{
		try
		{   
			// No task exists after a fresh registration or once the task has finished, so the null
			// check is required.
			if (mRegisterTask !=null)
			{
				mRegisterTask.cancel(true);
			}
			
			GCMRegistrar.onDestroy(ctx);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	
	
    @Override
    protected void onRegistered(Context context, String regId) {
        Log.i(TAG, "Device registered: regId = " + regId);
        // New ids from GCMRegistrar.register reach the server through this path, not through
        // InitGCM's task.
        ServerUtilities.register(context, regId);
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.i(TAG, "Device unregistered");
        // The server is told to drop the id only if it was recorded there.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, regId);
        } else {
            // This callback results from the call to unregister made on
            // ServerUtilities when the registration to the server failed.
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Every message becomes a notification. The message must carry the KEY_COMMAND extra that
        // generateNotification reads.
        generateNotification(context, extras);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId)
    {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // Delegating keeps the base class's decision on whether to retry.
        return super.onRecoverableError(context, errorId);
    }    
    
    /**
     * Builds the tap action from KEY_COMMAND. SHOW_INFO opens the game's main activity. OPEN_URL
     * views the address in KEY_EXTRA. MORE_GAME opens the more-games activity after setting its
     * game and store names. Title and text come from KEY_TITLE and KEY_MSG.
     */
    private void generateNotification(Context context,Bundle extras)
    {
    	String cmd=extras.getString(GcMConstant.KEY_COMMAND);
    	
    	Intent notificationIntent = null;
    	
    	if (cmd.equals("SHOW_INFO") )
    	{
            notificationIntent = new Intent(context, SevenStarsII.class);   
    	}
    	else if (cmd.equals("OPEN_URL"))
    	{
    		String strUrl=extras.getString(GcMConstant.KEY_EXTRA);
    		
    		 Uri uri = Uri.parse(strUrl);

    		 // Market links go through a chooser so the user picks the store app. Other URLs open
    		 // directly in whichever app handles VIEW.
    		 if (strUrl.contains("market.android.com"))
    		 {
    		     Intent intent = new Intent("android.intent.action.VIEW", uri); 
    		     notificationIntent = Intent.createChooser(intent, context.getResources().getString(R.string.chooseAppStore));
    		 }
    		 else
    		 {
    			 notificationIntent = new Intent("android.intent.action.VIEW", uri);
    		 }
    	}
    	else if (cmd.equals("MORE_GAME"))
    	{
            MoreIdealGameActivity.SetSelfGameName("Sevenstars3DII");
            MoreIdealGameActivity.SetFromAppsName("google");
            notificationIntent = new Intent(context, MoreIdealGameActivity.class);
    	}
    	

        // Together these flags bring an existing instance of the target activity to the top
        // instead of stacking a new one.
        notificationIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        // Request code and flags are both 0. A later notification aimed at the same target
        // therefore gets the existing PendingIntent back.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
 
        String title = extras.getString(GcMConstant.KEY_TITLE);
        
        String notifiString = extras.getString(GcMConstant.KEY_MSG);
        
        int icon = R.drawable.ic_stat_gcm;
               
        long when = System.currentTimeMillis();
        // notifiString also serves as the ticker text shown when the notification arrives.
        Notification notification = new Notification(icon, notifiString, when);

        	            

        notification.setLatestEventInfo(context, title, notifiString, contentIntent);
       
        // Tapping removes the notification, and the default sound plays when it is posted.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= Notification.DEFAULT_SOUND;
         
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       
        // Because the id is fixed, each new message replaces the previous notification instead of
        // adding another.
        int notificationId = 0;
        
        notificationManager.notify(notificationId, notification);    	
    }
   
}

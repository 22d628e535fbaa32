/*
 * Turns each incoming GCM push into a status-bar notification and an app-wide broadcast. onMessage
 * logs the extras and passes the intent to showNotification. If push is enabled in the shared
 * preferences, showNotification builds a notification whose tap opens SplashActivity with one
 * routing extra. It then rebroadcasts the message under the action "intent_filter_push". Any
 * exception on this path is caught and printed, not propagated.
 */
package com.lorbeno.mobile;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.helper.AppHelper;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GCMIntentService extends GCMBaseIntentService {

	private void showNotification(Context context, Intent intent) {
		String msg = intent.getStringExtra("message");
		try {
			
			Log.i("GCM", "message = "+msg +" m ="+intent.getStringExtra("m"));
			// When "enable_push" has never been stored, the default true means notifications are
			// shown.
			if (AppHelper.getPrefs().getBoolean("enable_push", true)) {
				NotificationManager mNotificationManager;
				NotificationCompat.Builder mBuilder = 
						new NotificationCompat.Builder(context)
				
				.setLargeIcon(BitmapFactory.decodeResource(SeldeliaApp.getContext().getResources(), R.mipmap.ic_launcher))
				
				.setSmallIcon(R.drawable.app_icon_72)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(msg)
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.setAutoCancel(true);
				
				// BigTextStyle lets a long message expand in the shade; it is applied only on
				// Jelly Bean and later.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
				}
				
				String key = "";
				String broadcastKey = "";
				String val = "";
				
				// Only the first extra found is used, checked in the order m, online_shop, reward;
				// if none is present, key, broadcastKey and val keep their initial values.
				if (intent.getStringExtra("m") != null) {
					val = intent.getStringExtra("m");
					key = "push_merchant_id";
					broadcastKey = "m";
				} else if (intent.getStringExtra("online_shop") != null) {
					val = intent.getStringExtra("online_shop");
					key = "push_online_shop_url";
					broadcastKey = "online_shop";
				} else if (intent.getStringExtra("reward") != null) {
					val = intent.getStringExtra("reward");
					key = "push_reward_url";
					broadcastKey = "reward";
				}

				Intent intent_resultActivity = new Intent(context, SplashActivity.class);
				intent_resultActivity.putExtra(key, val);
				
				// The ID is the current month, day, hour, minute and second as one number, so
				// notifications posted in different seconds don't replace each other; the largest
				// possible value, 1231235959, still fits in an int. If anything throws, the ID
				// stays 0.
				int notifyID = 0;
				try{
					notifyID = Integer.parseInt((new SimpleDateFormat("MMddHHmmss")).format(new Date()));
				}catch(Exception e){
					
				}
				
				// With request code 0 every notification shares one PendingIntent, and
				// FLAG_UPDATE_CURRENT replaces its extras with this message's key and value.
				PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent_resultActivity, PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder.setContentIntent(pIntent);
				mNotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(notifyID, mBuilder.build());

				// Lets any receiver registered for "intent_filter_push" react to the message and
				// its routing value while the app is running.
				Intent newIntent = new Intent("intent_filter_push");
				newIntent.putExtra("message", msg);
				newIntent.putExtra(broadcastKey, val);
				context.sendBroadcast(newIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onError(Context context, String registrationId) {

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCM", "GCM register finish");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			// getExtras() can return null, which throws here; the catch logs the error and the
			// message is dropped.
			Log.i("GCM", intent.getExtras().toString());
			showNotification(context, intent);
		} catch (Exception e) {
			Log.i("GCM", "GCM received error!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");

	}
}

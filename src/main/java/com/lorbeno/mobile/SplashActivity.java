/*
 * Launch screen that decides where the app goes next. onCreate stops the engine, stores push
 * extras in AppSession, requests the system config and starts a 1.5 s minimum display timer. A
 * successful reply goes to SystemConfigCallback, and checkAppVersion may force or offer a store
 * update. Otherwise registerPushAndContinue registers with GCM if needed, polls for the token,
 * loads the profile and calls goToNextScreen, while initEngine restarts the engine. goToNextScreen
 * waits for the timer, then either returns to the activity that was running when a notification
 * opened the splash, or opens MainActivity.
 */
package com.lorbeno.mobile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import app.helper.AppHelper;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.ApiRequest;
import com.lorbeno.mobile.core.datamodel.AppVersions;
import com.lorbeno.mobile.core.datamodel.GetSystemConfigResponse;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.log.TestLogger;
import com.google.android.gcm.GCMRegistrar;

public class SplashActivity extends BaseActivity {
	/**
	 * Set by SplashDelayRunnable 1.5 s after onCreate; goToNextScreen waits for it.
	 */
	boolean delayElapsed = false;
	private ApiRequest configRequest;
	private BaseActivity runningActivity;
	private boolean fromNotification;
	/**
	 * Remaining 500 ms token polls; waitForPushToken gives up once this drops below 0.
	 */
	int pollRetries = 5;

	void checkAppVersion(GetSystemConfigResponse configResponse) {
		final AppVersions appVersions = configResponse.getSystemConfig().getAppVersions();
		String minVersion = appVersions.getAos().getMinimum().getVersion();
		String latestVersion = appVersions.getAos().getLatest().getVersion();
		// Fallback used when the package lookup fails, so the comparison still has a value.
		String currentVersion = "1.0.0";
		try {
			currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
		TestLogger.info(tag, "minimun = " + minVersion + ", latest = " + latestVersion + ", current = " + currentVersion);
		
		// Below the minimum, a single-button dialog sends the user to the store and finishes, so
		// startup does not continue. Below only the latest, a confirm dialog offers the store, and
		// its other button continues startup. For example, current 1.4.0 with minimum 1.3.0 and
		// latest 1.5.0 takes the second branch.
		if (compareVersions(currentVersion, minVersion) < 0) {
			AppHelper.showDialogWithButton(appVersions.getAos().getMinimum().getUpdateText(),
						this, new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Tries the Play Store app's market URI first and falls back to the store
						// web page if no activity handles it.
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
						    startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
						    startActivity(new Intent(Intent.ACTION_VIEW,
						        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
						}
						finish();
					}
				}, R.string.KW_UPDATE);
			
		} else if (compareVersions(currentVersion, latestVersion) < 0) {
			AppHelper.showConfirmDialog(appVersions.getAos().getLatest().getUpdateText(), this,
					new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse("market://details?id=" + getPackageName());
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							try {
							    startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
							    startActivity(new Intent(Intent.ACTION_VIEW,
							        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
							}
							finish();
							
						}
					}, new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							registerPushAndContinue();
							initEngine();
						}
					});
			
		} else {
			registerPushAndContinue();
			initEngine();
		}
	}
	
	private void requestSystemConfig() {
		// Kept in configRequest so onDestroy can cancel it.
		configRequest = getApiService().request(ApiClient.systemConfig, null, GetSystemConfigResponse.class, new com.lorbeno.mobile.core.api.Callback<GetSystemConfigResponse>() {

			@Override
			public void onSuccess(GetSystemConfigResponse response) {
				new SystemConfigCallback(SplashActivity.this).onSuccess(response);
			}

			@Override
			public void onError(ApiError error) {
				// A failed config fetch skips the version check and continues startup.
				registerPushAndContinue();			
				initEngine();
			}
		});
	}

	private void initEngine() {
		SeldeliaManager.getInstance().refreshProximityUuids();
		SeldeliaManager.getInstance().startEngine();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and kept for goToNextScreen, which returns to this activity
        // when the splash was opened from a notification.
        runningActivity = SeldeliaApp.getActiveSession();
        super.onCreate(savedInstanceState);
        // The engine is stopped here and restarted by initEngine once startup continues.
        SeldeliaManager.getInstance().stopEngine();

        SeldeliaApp.strictModeEnabled = true;
		delayElapsed = false;
		setContentView(R.layout.activity_splash);
		visibilityEnabled = false;
		handleNotificationIntent(getIntent());
		
		requestSystemConfig();

        // minimum time the splash screen stays visible
		new Handler().postDelayed(new SplashDelayRunnable(this), 1500L);

        TestLogger.info("test", "GCM token = " + GCMRegistrar.getRegistrationId(getApplicationContext()));
        
		// Push extras are stored for MainActivity.onResume, which switches to the matching tab; an
		// absent extra stores null, meaning no redirect.
		AppSession.getInstance().pendingMerchantId = getIntent().getStringExtra("push_merchant_id");
		AppSession.getInstance().pendingUrl = getIntent().getStringExtra("push_online_shop_url");
		AppSession.getInstance().pendingSupporter = getIntent().getStringExtra("push_reward_url");
    }
    
    final void registerPushAndContinue() {
		// If push is already registered, startup goes straight on. Otherwise it registers with GCM
		// and polls for the token before loading the profile.
		if (getApiService().getUserSession().isPushRegistered()) {
			goToNextScreen();
		} else {
			GCMRegistrar.checkDevice(SplashActivity.this);
	        GCMRegistrar.checkManifest(SplashActivity.this);
	        GCMRegistrar.register(SplashActivity.this, new String[]{"YOUR_GCM_SENDER_ID"});

	        waitForPushToken();
		}
	}
	
	private void loadUserProfile() {
		// A token that is already present is marked as registered on the server before the profile
		// request.
		if (!TextUtils.isEmpty(GCMRegistrar.getRegistrationId(getApplicationContext()))) {
			GCMRegistrar.setRegisteredOnServer(this, true);
		}
		// request profile, then go to next screen
		configRequest = getApiService().request(ApiClient.userProfile, null, UserResponse.class, new com.lorbeno.mobile.core.api.Callback<UserResponse>() {

			// Success and failure both move on, so the profile load never stops startup.
			@Override
			public void onSuccess(UserResponse response) {
				goToNextScreen();
			}

			@Override
			public void onError(ApiError error) {
				goToNextScreen();
			}
		});
	}
	
	final void waitForPushToken() {
		final String gcmToken = GCMRegistrar.getRegistrationId(getApplicationContext());
		TestLogger.info("test", "GCM token = " + gcmToken);
		// Trace from pollRetries 5: the checks at 5, 4, 3, 2, 1 and 0 find no token and each
		// schedules another check 500 ms later. The check at -1 then proceeds anyway, about 3 s
		// after the first. pollRetries is never reset.
		if (!TextUtils.isEmpty(gcmToken) || pollRetries < 0) {
			loadUserProfile();
		} else {
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	pollRetries--;
			        waitForPushToken();
			    }
			}, 500);
		}
	}
	
	final void goToNextScreen() {
		// Until delayElapsed is set, the method re-posts itself every 500 ms. For example, a
		// profile reply arriving 400 ms in is retried at 900, 1400 and 1900 ms, and only the last
		// of these passes the 1.5 s timer.
		if (!delayElapsed) {
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	goToNextScreen();
			    }
			}, 500);
		} else if (fromNotification && runningActivity != null && !(runningActivity instanceof SplashActivity)){
	        TestLogger.info("test", "test1" + runningActivity.getClass());
	        Intent intent = new Intent(SplashActivity.this, runningActivity.getClass());
	    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        startActivity(intent);
			finish();
		} else {
	        // start new activity
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
        	finish();
		}
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	handleNotificationIntent(intent);
    }

    /**
     * Compares dot-separated versions part by part as integers and returns -1, 0 or 1. For
     * example, "1.2.10" against "1.2.9" stops at index 2 and gives 1, since 10 > 9. When one
     * string runs out of parts, the longer one wins, so "1.2" against "1.2.0" gives -1. A
     * non-numeric differing part throws NumberFormatException.
     */
    public Integer compareVersions(String str1, String str2) {
    	final String[] vals1 = str1.split("\\.");
        final String[] vals2 = str2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
          i++;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            final int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }
    
    @Override
    protected void onDestroy() {
    	// Only a request that is still running is cancelled; it is whichever was sent last, the
    	// config request or the profile request.
    	if (configRequest != null && !configRequest.isDone()) {
    		configRequest.cancel();
    	}
    	super.onDestroy();
    }

	protected void handleNotificationIntent(Intent intent) {
		// Opened from a notification: this turns debug off, resumes the engine manager and flags
		// the launch so goToNextScreen returns to the running activity.
		if (intent.getBooleanExtra("start_from_notification", false)) {
			SeldeliaApp.debugEnabled = false;
			SeldeliaManager.getInstance().onResume();
			fromNotification = true;
		}
	}
}

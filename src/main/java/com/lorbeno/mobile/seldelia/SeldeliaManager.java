/*
 * Engine events drive a per-zone pipeline. onZoneDetected filters repeats and calls
 * fetchActionsForZone, whose reply goes to PresenceCallback. handleActionFlow and
 * presentFirstAction show the first action, and each onPresentationDismissed drops finished
 * coupons and moves on to the next action of the same zone. currentZone, zoneData, actionIndex,
 * pendingZone and readyToPresent form the shared presentation state; SeldeliaBackgroundListener
 * and EmailStatusCallback write appInBackground and emailCheckPending. getInstance needs
 * SeldeliaApp.instance to be ready, because the constructor takes the shared engine from it;
 * startEngine begins detection.
 */
package com.lorbeno.mobile.seldelia;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.SplashActivity;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiRequest;
import com.lorbeno.mobile.core.datamodel.ActionPunch;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;
import com.lorbeno.mobile.core.datamodel.RequestActionResponse;
import com.lorbeno.mobile.core.datamodel.Zone;
import com.lorbeno.mobile.keeweeflow.SeldeliaFlowActivity;
import com.lorbeno.mobile.keeweeflow.SeldeliaSingleActionActivity;
import com.lorbeno.mobile.log.TestLogger;
import com.seldelia.engine.KWBackgroundStatus;
import com.seldelia.engine.KWBase;
import com.seldelia.engine.KWDebug;
import com.seldelia.engine.KWException;
import com.seldelia.engine.KWEngine;
import com.seldelia.engine.KWMode;
import com.seldelia.engine.KWProtocol;
import com.seldelia.engine.KWZone;

import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * Singleton that runs the Seldelia detection engine, fetches the actions for each detected zone and
 * presents them one at a time. They appear as a screen when the app is in the foreground with an
 * active session, and as a notification otherwise.
 */
public class SeldeliaManager implements AppConfig {

	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static SeldeliaManager instance;

	/**
	 * Zone whose action is currently on screen in the foreground. onPresentationDismissed advances
	 * only while this still equals currentZone, and it is cleared once the zone's actions run out.
	 */
	private KWZone pendingZone;
	private final String tag = "seldeliaManager";

	public static SeldeliaManager getInstance() {
		if (instance == null) {
			instance = new SeldeliaManager();
		}
		return instance;
	}

	public KWEngine engine = null;
	private Actions currentAction;

    /**
     * Starts as the placeholder from resetCurrentZone (id -1), so any positive detected id counts
     * as a new zone.
     */
    KWZone currentZone;
    /**
     * Action list for currentZone. filterFinishedActions replaces its list, and each reader in
     * this class checks it for null and empty first.
     */
    Zone zoneData;
    /**
     * Position of the shown action in zoneData's list. filterFinishedActions(true) lowers it once
     * per removed action at or before it. Example: showing A in [A,B,C] at index 0; A is removed, so the index
     * becomes -1, and advanceAction moves to 0, which is B.
     */
    int actionIndex = 0;

    /**
     * Written by SeldeliaBackgroundListener; presentAction reads it to choose between a screen and
     * a notification.
     */
    boolean appInBackground = false;
    /**
     * True while a verification request is in flight, so a second foreground event does not start
     * another one.
     */
    boolean emailCheckPending = false;
	/**
	 * False from the moment a foreground action is shown until onPresentationDismissed or
	 * setReadyToPresent. Meanwhile, foreground detections of new zones are ignored and
	 * presentAction puts nothing on screen.
	 */
	boolean readyToPresent;
	/**
	 * Last value broadcast by setVisibility.
	 */
	private boolean visible;
	/**
	 * Latest zone or coupon request, kept so that fetchActionsForZone can cancel it before
	 * starting a new one.
	 */
	private ApiRequest currentRequest;

	private SeldeliaManager() {
        // Runs first so that currentZone exists before any engine callback reads its id.
        resetCurrentZone();
		readyToPresent = true;
		visible = false;

		engine = KWEngine.getSharedEngine(SeldeliaApp.instance);
		// The protocol chosen depends on whether the audio permission is granted at the time of
		// the call.
		configureEngine();
		TestLogger.info("", "Seldelia version = " + engine.getVersion());

		// set up events, please refer to SeldeliaBackgroundListener.java file

		engine.setBackgroundDetectionAdapter(new SeldeliaBackgroundListener(this));
	}

    /**
     * Logs a detection event. It then dispatches the action on screen, or posts a notification
     * that is subject to the push setting and a per-day limit.
     */
    private void presentAction(Actions action, boolean isRefresh) {

        TestLogger.info("test", "test isAppInBackground =" + appInBackground);
        TestLogger.info("test", "test SeldeliaApp.getCurrentActivity() != null =" + (SeldeliaApp.getActiveSession() != null));

        // Any exception while building or sending the analytics event is swallowed, so
        // presentation still goes ahead.
        try {
            HashMap<String, String> parameters = new HashMap<String, String>();

            parameters.put("user_id", AppHelper.getPrefs().getInt("userId", 0) + "");
            parameters.put("zone_id", currentZone.getZoneId() + "");
            parameters.put("detect_type", currentZone.getMode() == KWMode.iBeacon ? "ibeacon" : "sonic");
            // '1' when appInBackground is set, else '0'. A foreground app without an active
            // session still takes the notification path, with '0'.
            parameters.put("present_type", appInBackground ? "1" : "0");

            AnalyticsTracker.getInstance().trackEvent("Popup_Present detection", parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Coupons freshCoupon = null;

        if(action.getCoupons() != null && action.getCoupons().size() > 0) {
            freshCoupon = action.getCoupons().get(0);
        }

		// The two branches are exact opposites, so every call takes one of them.
		if (!appInBackground && SeldeliaApp.getActiveSession() != null) {
			TestLogger.info(tag, "Foreground");

			if (readyToPresent) {
				readyToPresent = false;
				// Recorded so that onPresentationDismissed can continue with the next action of
				// this same zone.
				pendingZone = currentZone;
				currentAction = action;
				dispatchActionType();
			}
		} else if (appInBackground || SeldeliaApp.getActiveSession() == null) {
			TestLogger.info(tag, "Background");

			if (!AppHelper.getPrefs().getBoolean("enable_push", true)) {
				// With pushes off the zone is dropped, which lets onZoneDetected accept the same
				// zone id again later.
				resetCurrentZone();
			} else {
                boolean isMerchant = false;
				if (action.getType() == 6) {
					// Merchant actions remember their zone, so onZoneDetected ignores that zone
					// until another zone or onZoneExited clears the saved id.
					saveLastPushZoneId(currentZone.getZoneId());
					isMerchant = true;
				}

				SimpleDateFormat curFormater = new SimpleDateFormat("DD-MMM-yyyy");
				Calendar calender = Calendar.getInstance();
				calender.set(Calendar.MILLISECOND, 0);
				calender.set(Calendar.SECOND, 0);
				calender.set(Calendar.MINUTE, 0);
				calender.set(Calendar.HOUR_OF_DAY, 0);

                // The counter key is per day and per action. With MaxPushNumber unset the limit is
                // 5: counts 0 to 4 pass and are incremented, while the sixth detection of the same
                // action that day finds 5 and posts nothing.
                String maxPushKey = "MaxPush:" + curFormater.format(calender.getTime()) + action.getId();

                int numOfPushOfThatDate = AppHelper.getPrefs().getInt(maxPushKey, 0);

                TestLogger.info(tag, "MaxPush = " + AppHelper.getPrefs().getInt("MaxPushNumber", 5) + ", numOfPushOfThatDate = " + numOfPushOfThatDate);

                if (numOfPushOfThatDate < AppHelper.getPrefs().getInt("MaxPushNumber", 5)) {
					// The count is raised before the notification is built, so every pass through
					// this branch uses up one of the day's pushes.
					AppHelper.getPrefs().edit().putInt(maxPushKey, numOfPushOfThatDate + 1).commit();

					Intent intentNoti = new Intent(SeldeliaApp.getContext(), SplashActivity.class);
					// NO_HISTORY keeps the launched SplashActivity off the back stack once the
					// user leaves it.
					intentNoti.putExtra("start_from_notification", true);

					if (isMerchant) {
						intentNoti.putExtra("push_merchant_id", action.getMerchant_id());
					}

					intentNoti.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					// The zone id is the request code, so each zone's notification keeps its own
					// PendingIntent; with FLAG_UPDATE_CURRENT a later one from the same zone replaces its extras.
					PendingIntent pIntentlogin = PendingIntent.getActivity(
							SeldeliaApp.getContext(), currentZone.getZoneId(), intentNoti, PendingIntent.FLAG_UPDATE_CURRENT);

					NotificationCompat.Builder builderNoti = new NotificationCompat.Builder(SeldeliaApp.getContext());
					// The later setDefaults call replaces DEFAULT_ALL, which leaves only sound and
					// lights.
					builderNoti.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setLargeIcon(BitmapFactory.decodeResource(
							SeldeliaApp.getContext().getResources(), R.mipmap.ic_launcher)
					).setSmallIcon(R.drawable.app_icon_72).setContentTitle(
							SeldeliaApp.getContext().getResources().getString(R.string.app_name)
					).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentIntent(pIntentlogin).setPriority(NotificationCompat.PRIORITY_MAX);
					builderNoti.setTicker(action.getPresence_detection_message());
					builderNoti.setContentText(action.getPresence_detection_message());

					// The expanded big-text style exists only from Jelly Bean on; older devices
					// show the single-line text.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						builderNoti.setStyle(new NotificationCompat.BigTextStyle().bigText(action
								.getPresence_detection_message()));
					}
					// This is the same id as the PendingIntent request code, so a newer push for a
					// zone replaces that zone's notification in the tray.
					int seldeliaNotifyId = currentZone.getZoneId();
                    TestLogger.info(tag, "seldelia notifyID=" + seldeliaNotifyId);
					((NotificationManager) SeldeliaApp.getContext().getSystemService(
							Context.NOTIFICATION_SERVICE)).notify(seldeliaNotifyId, builderNoti.build());
                }

				SeldeliaApp.traceEnabled = true;
				SeldeliaApp.debugEnabled = true;
			}
		}
	}

    /**
     * Asks the API for the actions of one zone; the reply goes to PresenceCallback together with
     * the zone id.
     */
    private void fetchActionsForZone(int zoneId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", zoneId + "");

        // Cancel previous requests

        if(currentRequest != null)
        {
            // Only the latest request stays active, whether it was a zone fetch or a coupon detail
            // request.
            currentRequest.cancel();
        }

        currentRequest = ApiClient.getInstance(SeldeliaApp.getContext()).request(
                ApiClient.zoneBoxActions, params, RequestActionResponse.class, new PresenceCallback(this, zoneId));
    }

    /**
     * Drops finished coupon actions. A type 1 action with a coupon is kept only when today's skip
     * flag is set, or when the coupon is available and is either distributed type 2 or not yet
     * saved; all other actions are kept. With advanceActionIndex, actionIndex keeps pointing at
     * the same action: showing C at index 2 in [A,B,C,D], removing B gives [A,C,D] and index 1.
     */
    private void filterFinishedActions(boolean advanceActionIndex) {
        if(zoneData != null && zoneData.getActions() != null && zoneData.getActions().size() > 0) {
            ArrayList<Actions> filtered = new ArrayList<Actions>();
            // A snapshot is needed because actionIndex is lowered inside the loop, while positions
            // refer to the original list.
            int shownIndex = actionIndex;
            // Starts at -1 so the first increment gives position 0.
            int position = -1;

            for (Actions currentAction : zoneData.getActions()) {
                position++;
				if (currentAction.getType() == 1
						&& currentAction.getCoupons() != null
						&& currentAction.getCoupons().size() > 0) {
                    Coupons freshCoupon = currentAction.getCoupons().get(0);

                    SimpleDateFormat curFormater = new SimpleDateFormat("DD-MMM-yyyy");
                    Calendar calender = Calendar.getInstance();
                    calender.set(Calendar.MILLISECOND, 0);
                    calender.set(Calendar.SECOND, 0);
                    calender.set(Calendar.MINUTE, 0);
                    calender.set(Calendar.HOUR_OF_DAY, 0);

                    String skipFilteringKey = "should_skip_filtering" + curFormater.format(calender.getTime()) + freshCoupon.getId();

                    // The flag is one-shot: it is removed when used, so it keeps the action
                    // through a single filtering pass only.
                    boolean shouldSkipFiltering = AppHelper.getPrefs().getBoolean(skipFilteringKey, false);


                    if (shouldSkipFiltering
                            || ((freshCoupon.isAvailable() && freshCoupon.getDistributed_type() == 2) || (freshCoupon.isAvailable() && !freshCoupon.isSaved()))) {

                        if (shouldSkipFiltering) {
                            AppHelper.getPrefs().edit().remove(skipFilteringKey).commit();
                        }

                        filtered.add(currentAction);
                    } else if (advanceActionIndex && position <= shownIndex) {
                        // Only removals at or before the shown action shift the index; later
                        // removals leave it alone.
                        actionIndex--;
                    }
                } else {
                    filtered.add(currentAction);
                }
            }

            // If every action was dropped the list is empty, not null, and onPresentationDismissed
            // treats that as the zone being done.
            zoneData.setActions(filtered);
        }
    }

    /**
     * Shows the not-verified dialog on the active screen, and does nothing without a session.
     * While the splash screen is active it retries every 500 ms through VerifyRemindTask, until
     * the session is another screen or none.
     */
    final void notifyEmailNotVerified() {
        if(SeldeliaApp.getActiveSession() != null) {
            if(SeldeliaApp.getActiveSession() instanceof SplashActivity) {
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(new VerifyRemindTask(this), 500);
            } else {
                BaseActivity activity = SeldeliaApp.getActiveSession();
                AppHelper.showTitledDialog(activity.getString(R.string.KW_EMAIL_ALERT_NOT_VERIFY_TITLE),
                        activity.getString(R.string.KW_EMAIL_ALERT_NOT_VERIFY_MSG), activity);
            }
        }
    }

    /**
     * Broadcasts user_email_verified once a non-splash screen is active, and retries every 500 ms
     * while the splash screen is. This method clears emailCheckPending only when the broadcast is
     * sent or no session exists.
     */
    final void onEmailVerified() {
        if(SeldeliaApp.getActiveSession()!= null) {
            if(SeldeliaApp.getActiveSession() instanceof SplashActivity) {
                new Handler().postDelayed(new EmailVerifiedTask(this), 500);
            } else {
                emailCheckPending = false;
                Intent broadcast = new Intent("user_email_verified");
                SeldeliaApp.getContext().sendBroadcast(broadcast);
            }
        } else {
            emailCheckPending = false;
        }
    }

    /**
     * Filters without moving actionIndex, then broadcasts visibility and shows the first remaining
     * action. When nothing is left, nothing is shown or broadcast.
     */
    final void handleActionFlow() {
        TestLogger.info("seldeliaManager", "handleActionFlow");

        if( zoneData != null && zoneData.getActions() != null && zoneData.getActions().size() > 0){

            filterFinishedActions(false);

			TestLogger.info("seldeliaManager", "filterFinishedAction finish");

            if (zoneData.getActions().size() > 0) {
                Actions currAction = zoneData.getActions().get(0);

                TestLogger.info("seldeliaManager", "presentZone");
                setVisibility(true);
                presentAction(currAction, true);
            }
        }
    }

    /**
     * Moves to the next action of the zone. Past the end, pendingZone is cleared, so a later
     * dismissal does not continue the chain.
     */
    private void advanceAction() {
        actionIndex++;
        if (zoneData != null && zoneData.getActions() != null && actionIndex < zoneData.getActions().size()) {
            Actions currentAction = zoneData.getActions().get(actionIndex);
            presentAction(currentAction, false);
        } else {
            pendingZone = null;
        }
    }

	/**
	 * Repeated-zone filtering is off, so the engine keeps reporting the same zone. onZoneDetected
	 * does its own filtering with currentZone and the last push zone id.
	 */
	public void configureEngine(){
		engine.setEnableRepeatedZoneIdFiltering(false);
		engine.setDetectionTimeout(20);
		engine.setEnableKillAppDetection(true);
        engine.setEnableHighRssiFilterForBLE(true);

        // Check if the device is checking recording auth
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the hybrid protocol is used only when recording audio is permitted;
            // otherwise detection uses iBeacon.
            if (AppHelper.checkPermission(SeldeliaApp.instance, Manifest.permission.RECORD_AUDIO)) {
                engine.setProtocol(KWProtocol.HybridComplex);
            } else {
                engine.setProtocol(KWProtocol.iBeacon);
            }
        } else {
            engine.setProtocol(KWProtocol.Complex);
        }
	}

	/**
	 * -1 means no remembered zone; onZoneDetected compares each detected id against this value.
	 */
	public void saveLastPushZoneId(int value) {

		AppHelper.getPrefs().edit().putInt("last_seldelia_push_zone_id", value).commit();
	}

    /**
     * This and the other open methods start from SeldeliaApp.getActiveSession(), so they need an
     * active session.
     */
    public void openCouponAction(int couponId, int couponSourceType) {
        Intent intent = new Intent(SeldeliaApp.getActiveSession(), SeldeliaSingleActionActivity.class);
        intent.putExtra("selected_coupon", couponId);
        intent.putExtra("selected_coupon_source_type", couponSourceType);

        SeldeliaApp.getActiveSession().startActivity(intent);
        SeldeliaApp.getActiveSession().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }

    /**
     * The flow (welcome page, coupon list, grand-prize game, recommended seminars) for the current action.
     */
    public void openFlow() {
        Intent intent = new Intent(SeldeliaApp.getActiveSession(), SeldeliaFlowActivity.class);
        intent.putExtra("should_reload_data", true);

        SeldeliaApp.getActiveSession().startActivity(intent);
        SeldeliaApp.getActiveSession().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }

    public void openSingleAction(int merchantId, int punchCardId) {
        Intent intent = new Intent(SeldeliaApp.getActiveSession(), SeldeliaSingleActionActivity.class);
        intent.putExtra("merchant_id", merchantId);
        intent.putExtra("selected_punch_card_id", punchCardId);

        SeldeliaApp.getActiveSession().startActivity(intent);
        SeldeliaApp.getActiveSession().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }

    /**
     * Resetting the zone lets a later detection of the same id start a new fetch. Clearing the
     * saved push zone lets merchant pushes for that zone happen again.
     */
    public void onZoneExited(KWBase sender){

        TestLogger.info(tag, "seldelia out zone");

        setVisibility(false);
        resetCurrentZone();
        saveLastPushZoneId(-1);
    }

    public void onDetectedFailure(KWException error) {
        TestLogger.info(tag, "seldelia error " + error.getError() + " " + error.getMessage());
    }

    public void onDebugInfo( KWDebug info){

    }

    /**
     * Ids of 0 or below are ignored. Example: after a merchant push for zone 7 the saved id is 7,
     * so detecting 7 again does nothing. Detecting 9 clears the saved id and, if 9 differs from
     * currentZone, fetches its actions; in the foreground this happens only when readyToPresent is
     * set.
     */
    public void onZoneDetected(KWZone zone) {
        TestLogger.info(tag, "seldelia received " + zone.getZoneId() + " Tec = " + (zone.getMode() == KWMode.Sonic ? "Sonic" : "BLE") + " currentZone = " + currentZone.getZoneId());
        if (zone.getZoneId() > 0){

            // With nothing saved, the default is the current zone's id, which lets through only
            // zones that differ from the current one.
            int lastPushZoneId = AppHelper.getPrefs().getInt("last_seldelia_push_zone_id", currentZone.getZoneId());
            TestLogger.info("", "lastPushZoneId = " + lastPushZoneId);
            if( zone.getZoneId() != lastPushZoneId ){

                saveLastPushZoneId(-1);

                // A background detection may switch zones even while an on-screen action is
                // blocking foreground ones.
                if (zone.getZoneId() != currentZone.getZoneId() && (readyToPresent || zone.getBackgroundStatus() == KWBackgroundStatus.Background)) {
                    currentZone = zone;
                    fetchActionsForZone(currentZone.getZoneId());
                }
            }
        }
    }

    public void setReadyToPresent(boolean readyToPresent) {
        this.readyToPresent = readyToPresent;
    }

    public void setVisibility(boolean visibility) {
        visible = visibility;
        Intent intent = new Intent("com.lorbeno.mobile.SELDELIA_VISIBILITY_ACTION");
        intent.putExtra("visibility", visibility);
        SeldeliaApp.getContext().sendBroadcast(intent);
    }

    /**
     * Replaces the engine's UUID list with the stored uuid_list set; with no stored set, the
     * engine is left with none.
     */
    public void refreshProximityUuids() {

        engine.removeAllProximityUUID();

        Set<String> uuidList = AppHelper.getPrefs().getStringSet("uuid_list", null);

        if (uuidList != null) {
            for (String aUuidList : uuidList) {
                engine.addProximityUUID(aUuidList);
            }
        }
    }

    public KWZone getPendingZone() {
        return pendingZone;
    }

    public Actions getCurrentAction() {
        return currentAction;
    }

    public Zone getZoneData() {
        return zoneData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void resetCurrentZone() {
        // Placeholder with id -1, below any real zone id; onResume checks for this marker.
        currentZone = new KWZone(KWMode.Sonic, KWBackgroundStatus.Foreground, -1, true);
    }

    public void startEngine() {
        engine.start();
    }

    public void stopEngine() {

        engine.stop();
    }

    /**
     * Restarts at the first action and returns false when there is nothing to show.
     */
    public boolean presentFirstAction() {
        if(zoneData != null && zoneData.getActions() != null && zoneData.getActions().size() > 0){
            actionIndex = 0;
            presentAction(zoneData.getActions().get(0), true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A real zone (id 0 or above) is dropped so it can be detected again. With no zone and an
     * active session, OutZoneCheckTask runs after 500 ms.
     */
    public void onResume() {
        if(currentZone.getZoneId() >= 0) {
            resetCurrentZone();
        } else if(SeldeliaApp.getActiveSession() != null){
            scheduleZoneRefresh();
        }
    }

    /**
     * Called when a shown action closes. It filters finished actions while keeping actionIndex on
     * the dismissed one, allows presenting again, and hides everything when the zone has no
     * actions left. The next action is shown only if the zone has not changed since it was
     * presented.
     */
    public void onPresentationDismissed() {
        filterFinishedActions(true);

        TestLogger.info("test", "test onDismiss");

        readyToPresent = true;
        if (zoneData == null || zoneData.getActions() == null || zoneData.getActions().size() <= 0) {
            setVisibility(false);
            BaseActivity currentActivity = SeldeliaApp.getActiveSession();

            if (currentActivity != null) {
                currentActivity.showBanner(false);
            }

            pendingZone = null;
        }

        // currentZone may have been replaced by a background detection, or reset, while the action
        // was shown; in that case the chain stops here.
        if(pendingZone != null && currentZone.getZoneId() == pendingZone.getZoneId())
        {
            advanceAction();
        }else
        {
            pendingZone = null;
        }
    }

    /**
     * Types 1 and 2 open the flow or the coupon detail, 6 the single action screen and 5 a punch card. Other
     * types show nothing.
     */
    public void dispatchActionType() {
        switch (currentAction.getType()) {
            case 1:
            case 2:
                // A coupon list or a grand-prize game runs in the flow; a single coupon is saved and shown at once.
                if (currentAction.getType() == 2 || (currentAction.getCoupons() != null && currentAction.getCoupons().size() > 0
                        && currentAction.getCoupons().get(0).getDistributed_type() == 3)) {
                    openFlow();
                    break;
                }
                openCouponDetail();
                break;

            case 6:
                openSingleActionScreen();
                break;

            case 5:

                // A punch-card action without punches shows nothing to an authenticated user and
                // the single action screen otherwise. With punches, it opens the first punch's
                // merchant and user punch card.
                if((currentAction.getPunches() == null || currentAction.getPunches().size() == 0) && ApiClient.getInstance(SeldeliaApp.getContext()).isAuthenticated())
                {
                    break;
                }
                if(currentAction.getPunches() == null || currentAction.getPunches().size() == 0)
                {
                    openSingleActionScreen();
                    break;
                }
                openSingleAction(currentAction.getPunches().get(0).getMerchant_id(),
                        currentAction.getPunches().get(0).getUser_punch_card_id());
                break;
            default:
                break;
        }
    }

    /**
     * Without coupons this mirrors the punch-card case: nothing for an authenticated user, the
     * single action screen otherwise. With a coupon, its detail is requested and handled by
     * CouponDetailCallback; the request is stored so that a new zone fetch cancels it.
     */
    public void openCouponDetail() {
        if (currentAction.getCoupons() == null || currentAction.getCoupons().size() == 0) {
            if (ApiClient.getInstance(SeldeliaApp.getContext()).isAuthenticated()) {
                return;
            }

            openSingleActionScreen();
            return;
        }

        Coupons freshCoupon = currentAction.getCoupons().get(0);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", freshCoupon.getId() + "");

        currentRequest = ApiClient.getInstance(SeldeliaApp.getContext()).request(ApiClient.couponPost, params, GetCouponDetailResponse.class, new CouponDetailCallback(this));
    }

    public KWProtocol getProtocol() {
        return engine.getProtocol();
    }

    public void openSingleActionScreen() {
        Intent intent = new Intent(SeldeliaApp.getActiveSession(), SeldeliaSingleActionActivity.class);

        // back_to_main is added whenever the screen is opened from anywhere other than
        // MainActivity.
        if(!(SeldeliaApp.getActiveSession() instanceof MainActivity)) {
            intent.putExtra("back_to_main", true);
        }

        SeldeliaApp.getActiveSession().startActivity(intent);
        SeldeliaApp.getActiveSession().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }

    /**
     * Like the email retries, this uses a Handler on the calling thread's looper.
     */
    final void scheduleZoneRefresh() {
        new Handler().postDelayed(new OutZoneCheckTask(this), 500);
    }
}

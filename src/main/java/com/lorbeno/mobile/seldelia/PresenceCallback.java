/*
 * Handles the server reply to a presence detection for one box id. On success it stores the
 * returned zone on SeldeliaManager, restarts its action flow at index 0, and then logs the call
 * with the full response as JSON. On failure it sends two analytics events and sets the manager's
 * readyToPresent flag. Both paths read detector.currentZone for analytics, so it must be non-null
 * when the reply arrives.
 */
package com.lorbeno.mobile.seldelia;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.RequestActionResponse;
import com.lorbeno.mobile.log.TestLogger;
import com.google.gson.Gson;
import com.seldelia.engine.KWBackgroundStatus;

import java.util.HashMap;

class PresenceCallback implements Callback<RequestActionResponse> {
    final SeldeliaManager detector;
    /**
     * The box id the detection came from; it is copied into every analytics event this callback
     * sends, except the first failure event.
     */
    final int boxId;

    PresenceCallback(SeldeliaManager detector, int boxId) {
        this.detector = detector;
        this.boxId = boxId;
    }

    @Override
    public void onError(ApiError error) {
            TestLogger.info("seldeliaManager", "Request action fail....");
            {
                // This first event carries only the user id, under the same event name as the
                // detailed event that follows.
                HashMap<String, String> analyticsParams = new HashMap<String, String>();
                analyticsParams.put("user_id", ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId()+"");
                AnalyticsTracker.getInstance().trackEvent("Presence_detection_server_call",analyticsParams);
            }
            {
                HashMap<String, String> analyticsParams = new HashMap<String, String>();
                analyticsParams.put("user_id", ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId()+"");
                analyticsParams.put("user_type", ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserType().getValue()+"");
                analyticsParams.put("box_id", boxId+"");

                // zone_id is added only when the manager holds zone data; otherwise the key is
                // absent.
                if(detector.zoneData!=null){
                    analyticsParams.put("zone_id", detector.zoneData.getId()+"");
                }

                // Maps the detection mode to a code: iBeacon gives 1, Sonic 2, GeoLocation 3, and
                // any other mode 0; a null mode would throw in the switch.
                int detectionType = 0;
                switch (detector.currentZone.getMode()){
                    case iBeacon:
                        detectionType = 1;
                        break;
                    case Sonic:
                        detectionType = 2;
                        break;
                    case GeoLocation:
                        detectionType = 3;
                        break;
                }
                analyticsParams.put("detect_type", detectionType+"");
                String present_type = "0";
                // present_type is "0" for a foreground detection and "1" for any other background
                // status, so the initial "0" is always overwritten.
                if(detector.currentZone.getBackgroundStatus() == KWBackgroundStatus.Foreground){
                    present_type = "0";
                }else{
                    present_type = "1";
                }
                analyticsParams.put("present_type", present_type);
                AnalyticsTracker.getInstance().trackEvent("Presence_detection_server_call",analyticsParams);
            }

           // The flag is set after both analytics events are sent, and only on this failure path.
           detector.readyToPresent = true;
    }

    @Override
    public void onSuccess(RequestActionResponse response) {
        {
            // Clearing zoneData and resetting actionIndex before storing the new zone means
            // handleActionFlow starts at index 0 with the returned zone.
            detector.zoneData = null;
            detector.actionIndex = 0;
            detector.zoneData = response.getZone();
            // handleActionFlow runs before the analytics step, so zone_id below reflects zoneData
            // as it stands after the flow has started.
            detector.handleActionFlow();

            {
                HashMap<String, String> analyticsParams = new HashMap<String, String>();
                analyticsParams.put("user_id", ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId()+"");
                analyticsParams.put("user_type", ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserType().getValue()+"");
                analyticsParams.put("box_id", boxId+"");
                if(detector.zoneData!=null){
                    analyticsParams.put("zone_id", detector.zoneData.getId()+"");
                }
                int detectionType = 0;
                switch (detector.currentZone.getMode()){
                    case iBeacon:
                        detectionType = 1;
                        break;
                    case Sonic:
                        detectionType = 2;
                        break;
                    case GeoLocation:
                        detectionType = 3;
                        break;
                }
                analyticsParams.put("detect_type", detectionType+"");
                String present_type = "0";
                if(detector.currentZone.getBackgroundStatus() == KWBackgroundStatus.Foreground){
                    present_type = "0";
                }else{
                    present_type = "1";
                }
                analyticsParams.put("present_type", present_type);
                // A new Gson instance converts the whole response object to JSON for the response
                // parameter.
                String json = (new Gson()).toJson(response);
                analyticsParams.put("response", json);
                AnalyticsTracker.getInstance().trackEvent("Presence_detection_server_call",analyticsParams);
            }
        }
    }
}

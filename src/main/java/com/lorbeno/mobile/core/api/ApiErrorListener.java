/*
 * A Volley error listener that hides the activity's loading indicator, logs the failure and
 * reports it to one of two callbacks. Every path sends code 500 with an empty message, so the HTTP
 * status and error text do not reach callers.
 */
package com.lorbeno.mobile.core.api;

import android.support.v4.util.Pair;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.log.TestLogger;

/** Response error short-hand callback which handles trivial API response errors */
class ApiErrorListener implements Response.ErrorListener {

	final ApiClient manager;
	final BaseActivity loader;
	final Pair endpoint;
	final boolean showLoader;
	final String url;
	final Callback parseErrorCallback;
	final Callback errorCallback;
	
	ApiErrorListener(ApiClient manager, BaseActivity loader,
			Pair endpoint, boolean showLoader, String url,
			Callback parseError, Callback error) {
		this.manager = manager;
		this.loader = loader;
		this.endpoint = endpoint;
		this.showLoader = showLoader;
		this.url = url;
		this.parseErrorCallback = parseError;
		this.errorCallback = error;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

		// Hiding is skipped for zoneBoxActions and when the request did not show a loader,
		// matching the checks in BaseResponseListener.
		if (loader != null && !endpoint.equals(ApiEndpoints.zoneBoxActions) && showLoader)  {
			loader.hideLoading();
		}

		TestLogger.error("APIManager", "API url:" + url + ", response = " + error.getLocalizedMessage());
		// This test comes first, so a quiet endpoint sends even timeouts and network failures to
		// parseErrorCallback rather than errorCallback.
		if (manager.isQuietEndpoint(endpoint)) {
			parseErrorCallback.onError(new ApiError(manager, 500, ""));
			
		} else if (error instanceof com.android.volley.ParseError) {
			TestLogger.error("APIManager", "ParseError....");
			// ApiRequest wraps both encoding and JSON failures in ParseError, so those failures end
			// up here.
			parseErrorCallback.onError(new ApiError(manager, 500, ""));

		} else {
			TestLogger.error("APIManager", "API Error:" + error);
			error.printStackTrace();
			errorCallback.onError(new ApiError(manager, 500, ""));
		}
	}
}

package com.lorbeno.mobile.core.api;

import android.support.v4.util.Pair;

import com.android.volley.Response;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.core.datamodel.BaseResponse;
import com.lorbeno.mobile.log.TestLogger;

/**
 * Response short-hand callback which handles trivial API response identifying
 * the event of a bad response from the server.
 */
class BaseResponseListener implements Response.Listener {

	final ApiClient manager;
	final BaseActivity loader;
	final Pair endpoint;
	final boolean showLoader;
	final Callback callback;

	BaseResponseListener(ApiClient manager, BaseActivity loader,
			Pair endpoint, boolean showLoader, Callback callback) {
		this.manager = manager;
		this.loader = loader;
		this.endpoint = endpoint;
		this.showLoader = showLoader;
		this.callback = callback;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object response) {
		
		// The loader is hidden only when a loader is given, showLoader is set and the endpoint
		// isn't zoneBoxActions. ApiErrorListener uses the same condition and should stay in step.
		if (loader != null && !endpoint.equals(ApiEndpoints.zoneBoxActions) && showLoader) {
			loader.hideLoading();
		}

		if(response != null) {
			// callback.onSuccess is called after this try, so exceptions it throws are not
			// turned into onError(500). The callback must be
			// non-null on every path.
			boolean success = false;
			try {
				
				BaseResponse baseResponse;
				// If the response is not a BaseResponse, the code stays 500 and the message stays
				// empty, so it is reported as an error.
				int code = 500;
				String msg = "";
				
				try {
					baseResponse = (BaseResponse) response;
					TestLogger.info(manager.tag, "BaseResponse ErrorCode = " + baseResponse.getError_code()
							+ ", ErrorMsg = " + baseResponse.getError_message());
					code = baseResponse.getError_code();
					msg = baseResponse.getError_message();
					
				} catch (ClassCastException e) {
					//unable to extract code from response, use default code
				}
				
				// Only error_code 0 counts as success. For example, 101 or 403 goes to onError
				// with the server's message.
				if (code == 0) {
					success = true;
					
				} else {
					callback.onError(new ApiError(manager, code, msg));
				}
				
			} catch(Exception exception) {
				callback.onError(new ApiError(manager, 500, ""));
			}
			if (success) {
				callback.onSuccess(response);
			}
		} else {
			// A null response is reported as 500 with an empty message.
			callback.onError(new ApiError(manager, 500, ""));
		}
	}
}

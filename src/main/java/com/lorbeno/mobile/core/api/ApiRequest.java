package com.lorbeno.mobile.core.api;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.JsonSyntaxException;
import com.lorbeno.mobile.log.TestLogger;
import app.helper.AppHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles Http request processing to the API.
 * 1. Parses the response from the API into the given data model class before returning to the listeners.
 * 2. Modifies the request header to return an authorized response for users only.
 * 3. Handles log printing of requests and responses
 */
public class ApiRequest<T> extends com.android.volley.toolbox.JsonRequest<T> {
	private final Class<T> responseClass;
	private final Listener<T> listener;
	private final com.google.gson.Gson gson;
	private final String params;
	private final String url;
	private int method;

	/**
	 * Creates a request whose JSON response is parsed into the given type.
	 * @param method The HTTP method to use; PATCH is sent as POST with a method override header.
	 * @param url URL to fetch the JSON.
	 */
	public ApiRequest(int method, String url, Class<T> clazz, String params, Listener<T> listener, ErrorListener errorListener, com.google.gson.Gson gson) {
		// For example, PATCH (7) reaches the superclass as POST (1). this.method keeps 7 so the
		// header step can add the override.
		super(method == 7 ? ApiEndpoints.POST : method, url, params, listener, errorListener);
		this.responseClass = clazz;
		this.listener = listener;
		this.params = params;
		this.url = url;
		this.method = method;
		TestLogger.info("APIManager", "Params = " + params);
		// 20 second timeout, one retry
		setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 1, 1.0F));
		this.gson = gson;
	}
	
	@Override
	protected Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
		Response result;
		try {
			TestLogger.info("APIManager", "API url:" + url + ", response = " + response.toString());
			if(params != null) {
				TestLogger.info("APIManager", "Params = " + params);
			}
			// Encoding and JSON failures both become ParseError rather than being thrown.
			String json = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
			TestLogger.info("APIManager", "Response = " + json);
			
			result = Response.success(gson.fromJson(json, responseClass), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
			
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new com.android.volley.ParseError(e));
		} catch (JsonSyntaxException parseException) {
			result = Response.error(new com.android.volley.ParseError(parseException));
		}

		return result;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// Include a valid session key for authenticated users.
		SharedPreferences sp = AppHelper.getPrefs();
		String userEmail = sp.getString("userEmail", null);
		String userToken = sp.getString("userToken", null);
		Map<String, String> headers = new HashMap<String, String>();
		// Both stored values must be present; otherwise no headers are sent at all. The PATCH
		// override header is sent only in that case as well.
		if (userEmail != null && userToken != null ) {
			headers.put("X-User-Email", userEmail);
			headers.put("X-User-Token", userToken);
			if (method == ApiEndpoints.PATCH) {
				headers.put("X-HTTP-Method-Override", "PATCH");
			}
			TestLogger.info("APIManager", "Header email = " + userEmail);
		}
		return headers;
	}

	/** @return true once the response (or error) has been delivered or the request was cancelled */
	public boolean isDone() {
		return hasHadResponseDelivered() || isCanceled();
	}
}

/*
 * Holds the numeric code and message given to Callback.onError, together with the client that
 * created it.
 */
package com.lorbeno.mobile.core.api;

public class ApiError {
	final ApiClient owner;
	int code;
	String message;

	public ApiError(ApiClient owner,int code, String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

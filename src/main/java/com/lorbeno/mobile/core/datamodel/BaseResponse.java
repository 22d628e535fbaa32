/*
 * Common base for API responses; Gson maps the error_code and error_message keys onto these
 * fields.
 */
package com.lorbeno.mobile.core.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

	@Expose
	@SerializedName("error_code")
	public Integer error_code;

	@Expose
	@SerializedName("error_message")
	protected String error_message;

	public BaseResponse() {
	}

	/**
	 * @return The errorCode
	 */
	public Integer getError_code() {
		return error_code;
	}

	/**
	 * @return The errorMessage
	 */
	public String getError_message() {
		return error_message;
	}

}

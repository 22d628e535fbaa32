package com.lorbeno.mobile.core.api;

/**
 * User-defined listeners to be called with the result of an API request.
 *
 * @param <T> Appropriate data model class defined in the core.datamodel package for
 *            deserializing the JSON response from the server.
 */
public interface Callback<T> {

	void onSuccess(T object);

	void onError(ApiError error);
}

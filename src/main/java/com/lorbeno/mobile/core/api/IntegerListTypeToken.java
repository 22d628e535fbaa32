/*
 * Gson type token for List<Integer> that holds an ApiClient reference.
 */
package com.lorbeno.mobile.core.api;

import java.util.List;

class IntegerListTypeToken extends com.google.gson.reflect.TypeToken<List<Integer>> {
	final ApiClient apiClient;

	IntegerListTypeToken(ApiClient apiClient) {
		this.apiClient = apiClient;
	}
}

package com.lorbeno.mobile.core.api;

import java.util.List;

class IntegerListTypeToken extends com.google.a.c.a_2<List<Integer>> {
	final ApiClient apiClient;

	IntegerListTypeToken(ApiClient apiClient) {
		this.apiClient = apiClient;
	}
}

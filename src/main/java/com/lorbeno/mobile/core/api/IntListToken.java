package com.lorbeno.mobile.core.api;

import java.util.List;

/** Gson type token for json data which contains an array of integers. */
class IntListToken extends com.google.gson.reflect.TypeToken<List<Integer>> {
	final ApiClient manager;
	
	IntListToken(ApiClient manager) {
		this.manager = manager;
	}
}

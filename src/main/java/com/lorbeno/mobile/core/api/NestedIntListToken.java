package com.lorbeno.mobile.core.api;

import java.util.List;

/** Gson type token for json data which contains a 2D array of integers. */
class NestedIntListToken extends com.google.gson.reflect.TypeToken<List<List<Integer>>> {
	final ApiClient manager;
	
	NestedIntListToken(ApiClient manager) {
		this.manager = manager;
	}
}

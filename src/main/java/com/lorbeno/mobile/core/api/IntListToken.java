package com.lorbeno.mobile.core.api;

import java.util.List;

/** Gson type token for json data which contains an array of integers. */
class IntListToken extends com.google.a.c.a_2<List<Integer>> {
	final ApiClient manager;
	
	IntListToken(ApiClient manager) {
		this.manager = manager;
	}
}

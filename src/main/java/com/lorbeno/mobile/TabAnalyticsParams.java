/*
 * Analytics parameters for a tab tap: the current user id and a type derived from the tab tag.
 */
package com.lorbeno.mobile;

import java.util.HashMap;

import com.lorbeno.mobile.core.api.ApiClient;

/**
	 * Tab analytics HashMap
	 *
	 */
	class TabAnalyticsParams extends HashMap<String, String> {
		final TabChangeListener tabListener;
		final String tabName;

		TabAnalyticsParams(TabChangeListener tabListener, String tabName) {
			this.tabListener = tabListener;
			this.tabName = tabName;
			
			put("user_id", String.valueOf(ApiClient
					.getInstance(tabListener.activity).getUserSession().getUserId()));
			// The type is the tag's number minus one: "Tab5" gives "4" and "Tab3" gives "2". A tag
			// without a number after "Tab" throws NumberFormatException.
			put("type",
					String.valueOf(Integer.valueOf(tabName.replace("Tab", "")) - 1));
		}

	}

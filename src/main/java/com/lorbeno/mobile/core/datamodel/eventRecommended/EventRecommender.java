/*
 * Gson model of the recommended events reply, adding only the event_groups list to BaseResponse's
 * fields.
 */
package com.lorbeno.mobile.core.datamodel.eventRecommended;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorbeno.mobile.core.datamodel.BaseResponse;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventGroup;

import java.util.List;

/**
 * Reply of GET /event/recommended: the recommended seminars, in named groups.
 */
public class EventRecommender extends BaseResponse {

	/**
	 * Gson fills this from the event_groups key only, and it stays null when the reply has no such
	 * key.
	 */
	@Expose
	@SerializedName("event_groups")
	List<EventGroup> eventGroups;

	public List<EventGroup> getEventGroups() {
		return eventGroups;
	}
}

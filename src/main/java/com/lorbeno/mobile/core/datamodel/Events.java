package com.lorbeno.mobile.core.datamodel;

import com.lorbeno.mobile.core.datamodel.locationDetail.Event;

/**
 * Entry of an action's "events" list; the same event object that locations and merchants list.
 */
public class Events extends Event {
}

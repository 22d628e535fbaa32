/*
 * Callback interface that receives the Event a user picked.
 */
package com.lorbeno.mobile.location.detail.widget;

import com.lorbeno.mobile.core.datamodel.locationDetail.Event;

public interface EventClickListener
{

    public abstract void onEventSelected(Event event);
}

package com.lorbeno.mobile.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process analytics recorder: keeps each tracked event (name and parameters) in memory.
 * No analytics vendor is attached.
 */
public class AnalyticsTracker {

    /** One tracked event. */
    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static AnalyticsTracker instance;

    private final List<Event> events = new ArrayList<Event>();

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public synchronized void trackEvent(String event, Map params) {
        Map<String, String> copy = new HashMap<String, String>();
        if (params != null) {
            copy.putAll(params);
        }
        events.add(new Event(event, copy));
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<Event>(events));
    }

    // Session hooks of the activities: there is no vendor session to open or close.

    public static void initTracking(Context context) {
    }

    public static void resumeSession2() {
    }

    public static void pauseSession2() {
    }

    public static void startTracking() {
    }

    public static void stopTracking() {
    }
}

package com.lorbeno.mobile.common;

import android.view.View;

/**
 * Cooldown after a click: while it runs, further clicks are throttled.
 */
abstract class ClickThrottle {

    /** Starts the cooldown. */
    abstract void schedule();

    /** @return true while the cooldown runs */
    abstract boolean isPending();

    boolean isThrottled() {
        return isPending();
    }

    void startCooldown() {
        schedule();
    }

    static ClickThrottle withInterval(long intervalMillis) {
        return new DelayedTask(intervalMillis);
    }

    /**
     * Wraps the click listener the view already has, so that clicks within one second of a
     * handled click are dropped.
     */
    static void apply(View view) {
        view.setOnClickListener(new CooldownClickListener(ListenerAccessor.getOnClickListener(view), withInterval(1000L)));
    }
}

package com.lorbeno.mobile.common;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private ClickThrottle throttle;
    private View.OnClickListener delegate;

    public ThrottledClickListener() {
        this(1000L);
    }

    public ThrottledClickListener(long intervalMillis) {
        this(ClickThrottle.withInterval(intervalMillis));
    }

    ThrottledClickListener(View.OnClickListener delegate, ClickThrottle throttle) {
        this.throttle = throttle;
        this.delegate = delegate;
    }

    public ThrottledClickListener(ClickThrottle throttle) {
        this(null, throttle);
    }

    /**
     * Returns whether a click that went through starts the cooldown.
     */
    public abstract boolean shouldStartCooldown();

    /**
     * Called instead of the delegate while the cooldown is running.
     */
    public void onClickThrottled() {
    }

    /**
     * Called for a click that went through when there is no delegate, as for a subclass built
     * through a public constructor.
     */
    public void onClickNotThrottled(View view) {
    }

    public final void onClick(View view) {
        if (throttle.isThrottled()) {
            onClickThrottled();
        } else {
            if (delegate != null) {
                delegate.onClick(view);
            } else {
                onClickNotThrottled(view);
            }
            if (shouldStartCooldown()) {
                throttle.startCooldown();
            }
        }
    }
}

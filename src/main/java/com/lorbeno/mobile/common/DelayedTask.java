/*
 * Gives ClickThrottle its pending window from a main-looper Handler: schedule queues an empty
 * message 0 after coolingDownMillis, and isPending stays true until that message leaves the queue,
 * e.g. 500 ms after the call.
 */
package com.lorbeno.mobile.common;

import android.os.Handler;
import android.os.Looper;

class DelayedTask extends ClickThrottle {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long coolingDownMillis;

    DelayedTask(long coolingDownMillis) {
        this.coolingDownMillis = coolingDownMillis;
    }

    @Override
    void schedule() {
        handler.sendEmptyMessageDelayed(0, this.coolingDownMillis);
    }

    @Override
    boolean isPending() {
        return handler.hasMessages(0);
    }
}

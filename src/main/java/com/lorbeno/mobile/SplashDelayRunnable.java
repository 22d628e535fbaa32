/*
 * Marks SplashActivity's minimum display time as elapsed when its 1.5 s delayed post runs.
 */
package com.lorbeno.mobile;

class SplashDelayRunnable implements Runnable {
	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.delayElapsed = true;
	}

}

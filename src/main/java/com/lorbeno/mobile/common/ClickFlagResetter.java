/*
 * Clears the debounced listener's busy flag so the next item click goes through.
 */
package com.lorbeno.mobile.common;

class ClickFlagResetter implements Runnable {
	final DebouncedItemClickListener owner;
	
	ClickFlagResetter(DebouncedItemClickListener l) {
		owner = l;
	}
	
	public void run() {
		owner.busy = false;
	}
}

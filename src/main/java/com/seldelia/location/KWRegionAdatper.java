package com.seldelia.location;

/**
 * Told when a location fix enters a configured region (by its ID) or leaves them all.
 */
public interface KWRegionAdatper {
	public void onEnter(int locationId);
	public void onExit();
}

package com.seldelia.sonic;

/**
 * Audio decode callback
 */
public interface OnDebugListener {
	/**
	 * Debug value reported by the engine
	 * 
	 * @param variable
	 * @param value
	 */
	public void onDebug(int variable, int value);
}

package com.lorbeno.mobile;

/**
 * Application environment selection.
 *
 */
public enum Environment {
	/**
	 * Declaration order fixes ordinal() and values() order.
	 */
	Production,
	Staging,
	Development,
}

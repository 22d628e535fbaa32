/*
 * Contract for objects that report a single error message string.
 */
package com.lorbeno.mobile.core.datamodel;

public interface APIErrorMessage {
	public String getErrorMessage();
}

/*
 * Contract for anything that reports an Integer error code, which may be null.
 */
package com.lorbeno.mobile.core.datamodel;

public abstract interface Response {

	/**
	 * getErrorCode
	 * 
	 * @return Integer
	 */
	public abstract Integer getErrorCode();
}

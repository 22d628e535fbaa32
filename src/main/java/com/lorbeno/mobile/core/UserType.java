/*
 * Login kinds; getValue() returns the ordinal plus one.
 */
package com.lorbeno.mobile.core;

public enum UserType {
	Temp, Email, Facebook;
	
	public int getValue(){
		return ordinal()+1;
	}
}

/*
 * Reads a view's click listener in two reflective steps, first View's mListenerInfo and then that
 * holder's mOnClickListener; ListenerAccessor uses this variant from Ice Cream Sandwich on.
 */
package com.lorbeno.mobile.common;

import android.view.View;

import java.lang.reflect.Field;

class ListenerInfoAccessor extends ListenerAccessor {
	private Field listenerInfoField;
	private Field listenerField;
	
	/**
	 * Both fields are looked up once, and a missing field or class throws RuntimeException here.
	 */
	ListenerInfoAccessor() {
		listenerInfoField = findDeclaredField(View.class, "mListenerInfo");
		listenerInfoField.setAccessible(true);
		listenerField = findFieldInClass("android.view.View$ListenerInfo", "mOnClickListener");
		listenerField.setAccessible(true);
	}
	
	@Override
	public View.OnClickListener readListener(View v) {
		View.OnClickListener result = null;
		Object listenerInfo = readFieldValue(listenerInfoField, v);
		// A view with no listener holder yet gives null instead of failing.
		if(listenerInfo != null)
			result = (View.OnClickListener) readFieldValue(listenerField, listenerInfo);
		return result;
	}
}

package com.lorbeno.mobile.common;

import android.view.View;

import java.lang.reflect.Field;

abstract class ListenerAccessor {
	private static ListenerAccessor impl;
	
	static {
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			impl = new LegacyListenerAccessor();
		} else {
			impl = new ListenerInfoAccessor();
		}
	}
	
	static View.OnClickListener getOnClickListener(View v) {
		return impl.readListener(v);
	}
	
	/**
	 * Return field value of the object.
	 * 
	 * @param f
	 *            field
	 * @param obj
	 *            the object which we want to the value
	 * 
	 * @return the value of field in object obj
	 */
	static Object readFieldValue(Field f, Object obj) {
		Object v = null;
		try {
			v = f.get(obj);
		} catch (IllegalAccessException e) {}

		return v;
	}

	// look up a declared field of the class
	@SuppressWarnings({ "rawtypes" })
	static Field findDeclaredField(Class c, String name) {
		try {
			return c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("Can't get " + name + " of " + c.getName());
		}
	}

	// look up a declared field of the class with the given name
	@SuppressWarnings({ "rawtypes" })
	static Field findFieldInClass(String className, String fieldName) {
		try {
			Class c = Class.forName(className);
			return findDeclaredField(c, fieldName);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Can't find class: " + className);
		}
	}
	
	abstract View.OnClickListener readListener(View v);
}

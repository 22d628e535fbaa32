/*
 * Reads a view's click listener by reflection from View's mOnClickListener field, the variant
 * ListenerAccessor uses below Ice Cream Sandwich; construction throws if that field is missing.
 */
package com.lorbeno.mobile.common;

import android.view.View;

import java.lang.reflect.Field;

class LegacyListenerAccessor extends ListenerAccessor {
	private Field listenerField;
	
	protected LegacyListenerAccessor() {
		listenerField = findDeclaredField(View.class, "mOnClickListener");
		listenerField.setAccessible(true);
	}
	
	@Override
	public View.OnClickListener readListener(View v) {
		return (View.OnClickListener) readFieldValue(listenerField, v);
	}
}

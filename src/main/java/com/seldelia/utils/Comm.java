/*
 * Context helpers: a permission check done by reflection, so it works whether or not the runtime
 * Context has checkSelfPermission, and a feature query on the package manager. Both throw
 * NullPointerException for a null context.
 */
package com.seldelia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;

public class Comm {

	/**
	 * Looks up a public method on the object's runtime class; getMethod also finds inherited
	 * methods. When the method is absent, it prints the stack trace and returns null.
	 */
	private static Method getDeclaredMethod(Object object, String methodName,
			Class<?>... parameterTypes) {
		Method method = null;

		try {
			method = object.getClass().getMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return method;
	}

	/**
	 * To check if context has permission or not <br>
	 * If app is running under API < 23, it will return always true.
	 * 
	 * @param context
	 * @param permission
	 * @return
	 */
	public static boolean hasPermission(Context context, String permission) {
		if (null == context) {
			throw new NullPointerException("Context can't be null");
		}

		Method checkSelfPermissionMethod = getDeclaredMethod(context,
				"checkSelfPermission", String.class);
		if (null != checkSelfPermissionMethod) {
			try {
				int result = (Integer) checkSelfPermissionMethod.invoke(
						context, permission);
				boolean ret = result == PackageManager.PERMISSION_GRANTED;
				Log.e("", "granted " + ret);
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the method is missing or invoking it throws, so both of those cases count
		// as granted.
		return true;
	}

	public static boolean hasSystemFeature(Context context, final String feature) {
		if (null == context) {
			throw new NullPointerException("Context can't be null");
		}

		return context.getPackageManager().hasSystemFeature(feature);
	}
}

/*
 * Declares an empty final class; it has no fields, constructors or methods.
 */
package com.lorbeno.mobile;

public final class AppConstants {
}

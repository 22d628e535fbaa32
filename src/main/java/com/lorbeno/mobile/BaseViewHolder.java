/*
 * An empty public class with no members or behaviour of its own.
 */
package com.lorbeno.mobile;

public class BaseViewHolder {
}

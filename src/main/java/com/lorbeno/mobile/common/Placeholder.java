/*
 * Empty package-private class with no members or behaviour.
 */
package com.lorbeno.mobile.common;

class Placeholder {
}

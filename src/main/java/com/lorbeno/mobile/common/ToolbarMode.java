/*
 * Enumerates three toolbar modes: NoUI, TopBarBack and TopBarClose.
 */
package com.lorbeno.mobile.common;

enum ToolbarMode {
	NoUI, TopBarBack, TopBarClose
}

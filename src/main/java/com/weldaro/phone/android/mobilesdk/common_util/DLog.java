/*
 * Holds a public static enabled flag and a private loggable flag.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

public class DLog {
	public static boolean enabled;
	private static boolean loggable;
}

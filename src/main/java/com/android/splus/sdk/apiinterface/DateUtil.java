/*
 * Gives the current time in whole seconds, rounded down, for request timestamps.
 */
package com.android.splus.sdk.apiinterface;

public class DateUtil {
	/** Seconds since 1970. */
	public static long getUnixTime() {
		return System.currentTimeMillis() / 1000;
	}
}

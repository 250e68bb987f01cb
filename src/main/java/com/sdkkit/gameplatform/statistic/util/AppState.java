package com.sdkkit.gameplatform.statistic.util;

/**
 * Shared state of the statistics SDK.
 */
public final class AppState {
	/**
	 * True from the resume that stored the front time until the stop that stores the back time.
	 */
	public static boolean isActive = false;
}

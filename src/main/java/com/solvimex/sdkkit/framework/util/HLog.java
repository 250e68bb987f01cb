package com.solvimex.sdkkit.framework.util;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public final class HLog {
	private static final String TAG = "HLog";

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}

/*
 * Keeps one process-wide handle on the "config" preferences, the same file the statistics SDK uses
 * for the cp, the front and back times and the device id.
 */
package com.solvimex.sdkkit.framework.mw.params;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The framework's "config" preferences.
 */
public final class LocalStore {
	private static LocalStore instance;
	private final SharedPreferences preferences;

	private LocalStore(Context context) {
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * The first context opens the file; later contexts are ignored.
	 */
	public static synchronized LocalStore getInstance(Context context) {
		if (instance == null) {
			instance = new LocalStore(context);
		}
		return instance;
	}
}

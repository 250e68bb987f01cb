package com.solvimex.sdkkit.framework.mw.openapi;

import android.app.Activity;

/**
 * Runs the core's exitGame with the game's callback, on the activity's UI thread.
 */
final class ExitGameRunnable implements Runnable {
	private final Activity activity;

	ExitGameRunnable(PlatformBase platform, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PlatformBase.wrapper.invokeMethod("exitGame", activity, PlatformBase.callback);
	}
}

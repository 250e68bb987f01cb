package com.solvimex.sdkkit.framework.mw.openapi;

import android.app.Activity;

import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

/**
 * A game's entry to the framework: sets it up with the game's activity and callback and runs the
 * core's init, whose reply reaches that callback.
 */
public final class SDKKitPlatform {
	public static PlatformBase init(Activity activity, HJRSDKKitPlateformCallBack callback) {
		PlatformBase platform = PlatformBase.getInstance(activity, callback);
		platform.init();
		return platform;
	}
}

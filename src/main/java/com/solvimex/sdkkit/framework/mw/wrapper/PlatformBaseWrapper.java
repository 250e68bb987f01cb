/*
 * Passes the framework's calls to SDKKitCore and to the statistics plugin by reflection. A call
 * matches on method name and argument count only. One process-wide instance keeps the activity and
 * callback of its first creation. init hands them to the core together with an empty Bundle.
 */
package com.solvimex.sdkkit.framework.mw.wrapper;

import android.app.Activity;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.channel.plugins.IPlugin;
import com.solvimex.sdkkit.framework.mw.entity.PluginTarget;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.velvevo.sdk.standard.core.SDKKitCore;
import com.velvevo.sdk.standard.core.SDKKitStatistic;

import java.lang.reflect.Method;

/**
 * Hands the framework's calls on to the channel core and its plugins, by method name.
 */
public final class PlatformBaseWrapper {
	private static PlatformBaseWrapper instance;
	private final Activity activity;
	private final HJRSDKKitPlateformCallBack callback;

	private PlatformBaseWrapper(Activity activity, HJRSDKKitPlateformCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Arguments passed after the first creation are ignored.
	 */
	public static synchronized PlatformBaseWrapper getInstance(Activity activity,
			HJRSDKKitPlateformCallBack callback) {
		if (instance == null) {
			instance = new PlatformBaseWrapper(activity, callback);
		}
		return instance;
	}

	public void init() {
		SDKKitCore.getInstance().init(activity, new Bundle(), callback);
	}

	/**
	 * Calls the core's public method of this name that takes as many arguments as given.
	 */
	public void invokeMethod(String name, Object... args) {
		// For example, invokeMethod("exitGame", activity, callback) finds the core's public
		// exitGame that takes two parameters.
		call(SDKKitCore.getInstance(), name, args);
	}

	/**
	 * Calls name(bundle) on the target's plugin.
	 */
	public void invokePlugin(String name, Bundle bundle, PluginTarget target, boolean paramBoolean) {
		IPlugin plugin = null;
		if (target == PluginTarget.PLUGIN_DATAS) {
			// Only PLUGIN_DATAS yields a plugin. With any other target, plugin stays null and call
			// throws a NullPointerException on getClass.
			plugin = SDKKitStatistic.getIntance(activity);
		}
		call(plugin, name, bundle);
	}

	private static void call(Object target, String name, Object... args) {
		// getMethods lists public methods, inherited ones included. The first method with a
		// matching name and parameter count is invoked and argument types are never compared.
		// Arguments of the wrong type make invoke throw, and that surfaces as the RuntimeException
		// below.
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				try {
					method.invoke(target, args);
					return;
				} catch (Exception e) {
					// An exception thrown inside the invoked method arrives wrapped in an
					// InvocationTargetException, which becomes the cause here.
					throw new RuntimeException("The method [" + name + "] failed", e);
				}
			}
		}
		// Reached when no public method has this name and argument count.
		throw new IllegalArgumentException("No method [" + name + "] on " + target.getClass().getName());
	}
}

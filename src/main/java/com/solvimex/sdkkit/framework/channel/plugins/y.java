package com.solvimex.sdkkit.framework.channel.plugins;

import android.content.Context;

import com.solvimex.sdkkit.framework.util.HLog;

/**
 * Channel events: a() after a verified login, b() after an order is created.
 */
public final class y {
	public static void a(Context context) {
		HLog.i("y", "login verified: " + context.getPackageName());
	}

	public static void b(Context context) {
		HLog.i("y", "order created: " + context.getPackageName());
	}
}

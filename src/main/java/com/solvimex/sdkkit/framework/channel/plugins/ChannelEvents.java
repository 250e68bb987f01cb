package com.solvimex.sdkkit.framework.channel.plugins;

import android.content.Context;

import com.solvimex.sdkkit.framework.util.HLog;

/**
 * Channel events: onLoginVerified() after a verified login, onOrderCreated() after an order is
 * created.
 */
public final class ChannelEvents {
	public static void onLoginVerified(Context context) {
		HLog.i("ChannelEvents", "login verified: " + context.getPackageName());
	}

	public static void onOrderCreated(Context context) {
		HLog.i("ChannelEvents", "order created: " + context.getPackageName());
	}
}

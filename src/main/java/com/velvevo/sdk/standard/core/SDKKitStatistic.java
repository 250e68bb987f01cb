/*
 * Turns each of the game's report methods into a numeric type for SDKKitStatisticSDK.report, which
 * posts it to /stat/report. PlatformBaseWrapper.invokePlugin finds these methods by name and calls
 * them with one Bundle, so each takes exactly one.
 */
package com.velvevo.sdk.standard.core;

import android.content.Context;
import android.os.Bundle;

import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;
import com.solvimex.sdkkit.framework.channel.plugins.IPlugin;

/**
 * The game's statistics reports, each sent through the statistics SDK. Also the framework's data
 * plugin.
 */
public class SDKKitStatistic implements IPlugin {
	private static SDKKitStatistic instance;

	/**
	 * A single process-wide instance; the context plays no part in creating it.
	 */
	public static synchronized SDKKitStatistic getIntance(Context context) {
		if (instance == null) {
			instance = new SDKKitStatistic();
		}
		return instance;
	}

	public void doTjLogin(Bundle bundle) {
		// The numbers follow report's table: 1 login, 2 server role, 3 upgrade, 4 create role, 5
		// click, 6 pay, 7 push token.
		SDKKitStatisticSDK.getInstance().report(1, bundle, this);
	}

	public void doTjServerRoleInfo(Bundle bundle) {
		SDKKitStatisticSDK.getInstance().report(2, bundle, this);
	}

	public void doTjUpgrade(Bundle bundle) {
		SDKKitStatisticSDK.getInstance().report(3, bundle, this);
	}

	public void doTjCreateRole(Bundle bundle) {
		SDKKitStatisticSDK.getInstance().report(4, bundle, this);
	}

	public void doTjClick(Bundle bundle) {
		SDKKitStatisticSDK.getInstance().report(5, bundle, this);
	}

	public void doTjPay(Bundle bundle) {
		SDKKitStatisticSDK.getInstance().report(6, bundle, this);
	}

	public void doTjPushToken(Bundle bundle) {
		SDKKitStatisticSDK.getInstance().report(7, bundle, this);
	}
}

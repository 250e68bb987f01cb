package com.example.hjr_uc_single;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import gameserver.GameServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * MainActivity under Robolectric against the server stand-in: opens the screen, presses its
 * buttons by handler name and waits until the replies have come back.
 */
final class Screen {
	final GameServer server;
	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	/** Opens the screen, the SDK's singletons new as in a fresh process, with the server there. */
	Screen(GameServer server) throws Exception {
		this(server, server.address());
	}

	/** Opens the screen with sdkkit.server set to the given address. */
	Screen(GameServer server, String address) throws Exception {
		for (String name : new String[] {"com.velvevo.sdk.standard.core.SDKKitCore.sdkinstance",
				"com.velvevo.sdk.standard.core.SDKKitStatistic.instance",
				"com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK.instance",
				"com.sdkkit.gameplatform.statistic.util.RequestParamUtil.instance",
				"com.sdkkit.gameplatform.statistic.util.C.isActive",
				"com.solvimex.sdkkit.framework.mw.session.UserSession.instance",
				"com.solvimex.sdkkit.framework.mw.params.LocalStore.instance",
				"com.solvimex.sdkkit.framework.mw.wrapper.PlatformBaseWrapper.instance",
				"com.solvimex.sdkkit.framework.mw.openapi.PlatformBase.instance",
				"com.solvimex.sdkkit.framework.mw.openapi.PlatformBase.currentActivity",
				"com.solvimex.sdkkit.framework.mw.openapi.PlatformCollectionsImpl.instance"}) {
			int dot = name.lastIndexOf('.');
			Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
			field.setAccessible(true);
			field.set(null, field.getType() == boolean.class ? (Object) false : null);
		}
		this.server = server;
		System.setProperty("sdkkit.server", address);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
	}

	void press(String handler) {
		activity.getWindow().getDecorView().findViewWithTag(handler).performClick();
		settle();
	}

	String text() {
		return ((TextView) activity.findViewById(R.id.response_message)).getText().toString();
	}

	JSONObject reply() throws Exception {
		return new JSONObject(text());
	}

	/** Runs the main looper until neither the screen nor the server has changed for 300 ms. */
	void settle() {
		String seen = null;
		int quiet = 0;
		for (long end = System.currentTimeMillis() + 10000; quiet < 6 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			String now = text() + server.received().size();
			quiet = now.equals(seen) ? quiet + 1 : 0;
			seen = now;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

package com.example.hjr_uc_single;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import gameserver.GameServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * MainActivity under Robolectric against the server stand-in: opens the screen, presses its
 * buttons by handler name and waits until the replies have come back.
 */
final class Screen {
	final GameServer server;
	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	/** Opens the screen with the server there. */
	Screen(GameServer server) throws Exception {
		this(server, server.address());
	}

	/** Opens the screen, the SDK new as in a fresh process, with sdkkit.server at this address. */
	Screen(GameServer server, String address) throws Exception {
		reset(address);
		this.server = server;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
	}

	/** Makes the SDK's singletons new, as in a fresh process, and points it at the address. */
	static void reset(String address) throws Exception {
		for (String name : new String[] {"com.velvevo.sdk.standard.core.SDKKitCore.sdkinstance",
				"com.velvevo.sdk.standard.core.SDKKitStatistic.instance",
				"com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK.instance",
				"com.sdkkit.gameplatform.statistic.util.RequestParamUtil.instance",
				"com.sdkkit.gameplatform.statistic.util.AppState.isActive",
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
		System.setProperty("sdkkit.server", address);
	}

	/** The bodies of the requests the server received at this path, in order. */
	static List<JSONObject> requests(GameServer server, String path) throws Exception {
		List<JSONObject> bodies = new ArrayList<JSONObject>();
		for (String request : server.received()) {
			if (request.startsWith(path + " ")) {
				bodies.add(new JSONObject(request.substring(path.length() + 1)));
			}
		}
		return bodies;
	}

	void press(String handler) {
		activity.getWindow().getDecorView().findViewWithTag(handler).performClick();
		settle();
	}

	String text() {
		return ((TextView) activity.findViewById(R.id.response_message)).getText().toString();
	}

	JSONObject head() throws Exception {
		return new JSONObject(text()).getJSONObject("head");
	}

	JSONObject body() throws Exception {
		return new JSONObject(text()).getJSONObject("body");
	}

	void settle() {
		settle(server, new Supplier<String>() {
			@Override
			public String get() {
				return text();
			}
		});
	}

	/** Runs the main looper until neither what is watched nor the server has changed for 300 ms. */
	static void settle(GameServer server, Supplier<String> watched) {
		String seen = null;
		int quiet = 0;
		for (long end = System.currentTimeMillis() + 10000; quiet < 6 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			String now = watched.get() + server.received().size();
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

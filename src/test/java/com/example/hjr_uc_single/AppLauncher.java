package com.example.hjr_uc_single;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs MainActivity under Robolectric against the server stand-in, presses the buttons
 * whose handlers are named on the command line, in order, and prints the screen's reply after
 * each, then the lifecycle steps the UC SDK saw and what the server received. A system property
 * sdkkit.server, when given, is used instead of the stand-in's address.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	public static void main(String[] args) {
		System.setProperty("start.buttons", String.join(" ", args));
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer();
		String address = System.getProperty("sdkkit.server", "");
		Screen screen = new Screen(server, address.isEmpty() ? server.address() : address);
		System.out.println("sdkkit.server = " + System.getProperty("sdkkit.server"));
		System.out.println("[start] " + screen.text());
		for (String handler : System.getProperty("start.buttons").trim().split("\\s+")) {
			if (!handler.isEmpty()) {
				screen.press(handler);
				System.out.println("[" + handler + "] " + screen.text());
			}
		}
		screen.controller.pause().stop().destroy();
		screen.settle();
		System.out.println("UC lifecycle steps:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
			System.out.println("  " + item.msg);
		}
		System.out.println("The server received:");
		for (String request : server.received()) {
			System.out.println("  " + request);
		}
		server.stop();
	}
}

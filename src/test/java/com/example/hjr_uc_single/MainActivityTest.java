/*
 * Drives MainActivity under Robolectric through Screen and checks two things: the JSON reply (head
 * and body) the screen shows, and the requests a loopback GameServer received, in order and with
 * their bodies. Each test opens a new Screen, which resets the SDK singletons and sets the system
 * property sdkkit.server to that test's server. No SDK state therefore carries over between tests,
 * and server state lives only as long as one test's server.
 */
package com.example.hjr_uc_single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import com.sdkkit.gameplatform.statistic.util.AppState;
import com.velvevo.sdk.standard.core.SDKKitCore;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A new server per test restarts its numbering: the first device gets user 10001 (10001 plus
	 * the users already known, none) and the first order gets SO100001. The tests below rely on
	 * both.
	 */
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = new GameServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startRunsInitAtTheServer() throws Exception {
		// Opening the screen alone runs init, which replies with requestCode 0 and status 1. The
		// server sees /sdk/init with cp set to offlineuc and exactly one /user/session request.
		Screen screen = new Screen(server);
		assertEquals(0, screen.head().getInt("requestCode"));
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("初始化成功啦", screen.head().getString("errorMsg"));
		assertEquals("offlineuc", Screen.requests(server, "/sdk/init").get(0).getString("cp"));
		assertEquals(1, Screen.requests(server, "/user/session").size());
	}

	@Test
	public void initFailsWhenTheServerIsUnreachable() throws Exception {
		// The address is read before stopping, so the screen points at a port where nothing
		// listens and init must answer status -1.
		String address = server.address();
		server.stop();
		Screen screen = new Screen(server, address);
		assertEquals(-1, screen.head().getInt("status"));
		assertEquals("初始化失败啦", screen.head().getString("errorMsg"));
	}

	@Test
	public void loginGivesTheUserAndReportsTheLogin() throws Exception {
		Screen screen = new Screen(server);
		screen.press("doLogin");
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("10001", screen.body().getString("loginUserId"));
		assertFalse(screen.body().getString("loginAuthToken").isEmpty());
		assertFalse(screen.body().getString("openId").isEmpty());
		List<String> paths = new ArrayList<String>();
		// received() stores each request as path, space, body, so the first token is the path.
		// Init's two requests come first, then login's simulate, token and report.
		for (String request : server.received()) {
			paths.add(request.split(" ")[0]);
		}
		assertEquals(Arrays.asList("/sdk/init", "/user/session", "/user/simulate", "/user/token", "/stat/report"), paths);
		// usermark joins the user id and the cp value with @. Before login it reads
		// null@offlineuc, as the last test shows.
		assertEquals("10001@offlineuc", Screen.requests(server, "/stat/report").get(0).getString("usermark"));
	}

	@Test
	public void loginFailsWhenTheVerifyOrTheTokenIsRefusedOrUnreachable() throws Exception {
		Screen screen = new Screen(server);
		SharedPreferences config = screen.activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The click is done directly instead of through press, so the test can act while the login
		// is still running.
		screen.activity.getWindow().getDecorView().findViewWithTag("doLogin").performClick();
		// Sleeps until the main looper has work queued again, so the device id below is changed
		// after login has begun.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			Thread.sleep(10);
		}
		// The new device id reaches /user/token, but the server only knows the device id used in
		// /user/simulate. It refuses with result 2, and the screen shows status -1 without
		// loginUserId.
		config.edit().putString("key_device_id", "other").commit();
		screen.settle();
		assertEquals(1, Screen.requests(server, "/user/token").size());
		assertEquals(1, screen.head().getInt("requestCode"));
		assertEquals(-1, screen.head().getInt("status"));
		assertFalse(screen.text().contains("loginUserId"));
		// An empty device id is refused by the server with "device_id missing", and that text
		// comes back as errorMsg.
		config.edit().putString("key_device_id", "").commit();
		screen.press("doLogin");
		assertEquals(-1, screen.head().getInt("status"));
		assertEquals("device_id missing", screen.head().getString("errorMsg"));
		// With the server stopped the connection itself fails, and errorMsg carries the
		// exception's text, hence the ConnectException check.
		server.stop();
		screen.press("doLogin");
		assertEquals(-1, screen.head().getInt("status"));
		assertTrue(screen.head().getString("errorMsg").contains("ConnectException"));
	}

	@Test
	public void switchLogsInAnew() throws Exception {
		Screen screen = new Screen(server);
		screen.press("doLogin");
		// The server gives a random token per /user/token while the device keeps user 10001, so a
		// second token request shows up as a different token.
		String token = screen.body().getString("loginAuthToken");
		screen.press("doSwitch");
		assertEquals("登陆成功", screen.head().getString("errorMsg"));
		assertEquals("10001", screen.body().getString("loginUserId"));
		assertNotEquals(token, screen.body().getString("loginAuthToken"));
		assertEquals(2, Screen.requests(server, "/user/token").size());
	}

	@Test
	public void logoutReplies() throws Exception {
		Screen screen = new Screen(server);
		screen.press("doLogOut");
		assertEquals(3, screen.head().getInt("requestCode"));
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("注销成功", screen.head().getString("errorMsg"));
	}

	@Test
	public void payCreatesTheOrderAndAnswersUnpaid() throws Exception {
		Screen screen = new Screen(server);
		// The SDKCore.pay used here reports an error, so the order is created on the server but
		// the reply is status -1 and no purchase report is sent.
		screen.press("doPay");
		assertEquals(6, screen.head().getInt("requestCode"));
		assertEquals(-1, screen.head().getInt("status"));
		assertEquals("支付失败#", screen.head().getString("errorMsg"));
		assertEquals("SO100001", screen.body().getString("payKitOrderId"));
		// The activity keeps the order number as orderId, which the order-info button uses later.
		assertEquals("SO100001", screen.activity.orderId);
		JSONObject order = Screen.requests(server, "/order/create").get(0);
		assertTrue(order.getString("app_order_id").startsWith("test"));
		assertEquals(1, order.getInt("amount"));
		assertEquals(0, Screen.requests(server, "/stat/report").size());
	}

	/** The UC pay answers paid, after telling the server, as the real service would. */
	@Implements(SDKCore.class)
	public static class PaidPay {
		/**
		 * Replaces SDKCore.pay only in tests that name this shadow. It posts the order number from
		 * attach_info to the intent's notify_url, which marks the order paid on the server, then
		 * answers success with Response type 101.
		 */
		@Implementation
		public static void pay(Activity activity, Intent payIntent, SDKCallbackListener listener) throws Exception {
			HttpURLConnection notice = (HttpURLConnection) new URL(payIntent.getStringExtra("notify_url")).openConnection();
			notice.setDoOutput(true);
			notice.getOutputStream().write(("{\"order_number\":\"" + payIntent.getStringExtra("attach_info") + "\"}").getBytes());
			// The server answers 200 even when it refuses, so this only checks that the notice got
			// through.
			assertEquals(200, notice.getResponseCode());
			listener.onSuccessful(0, new Response(101));
		}
	}

	@Test
	@Config(shadows = PaidPay.class)
	public void paidPayReportsThePurchase() throws Exception {
		Screen screen = new Screen(server);
		screen.press("doPay");
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("支付成功", screen.head().getString("errorMsg"));
		JSONObject report = Screen.requests(server, "/stat/report").get(0);
		assertEquals(6, report.getInt("type"));
		assertEquals("SO100001", report.getString("ordernumber"));
		assertEquals(1, report.getInt("amount"));
		screen.press("doGetOrderInfo");
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("0", screen.head().getString("code"));
	}

	@Test
	public void payListenerSetAtInitReportsAPayment() throws Exception {
		Screen screen = new Screen(server);
		screen.press("doPay");
		// Calls a pay listener of the SDK's own directly, without a pay button, and the screen
		// still shows pay success.
		SDKKitCore.getInstance().new JYPaySDKListener().onSuccessful(0, new Response(101));
		screen.settle();
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("支付成功", screen.head().getString("errorMsg"));
	}

	@Test
	public void payFailsWhenTheServerRefusesTheOrderOrTheAmountIsZero() throws Exception {
		Screen screen = new Screen(server);
		Bundle bundle = new Bundle();
		bundle.putInt("amount", 1);
		// An empty appOrderId still reaches /order/create, which refuses it with "app_order_id
		// missing".
		bundle.putString("appOrderId", "");
		SDKKitCore.getInstance().pay(bundle, screen.activity);
		screen.settle();
		assertEquals(-1, screen.head().getInt("status"));
		assertEquals("app_order_id missing", screen.head().getString("errorMsg"));
		bundle.putString("appOrderId", "test1");
		bundle.putInt("amount", 0);
		SDKKitCore.getInstance().pay(bundle, screen.activity);
		screen.settle();
		assertEquals("支付金额不能小于0", screen.head().getString("errorMsg"));
		// The refused first request created no order, so this one got SO100001. The order is thus
		// created before the zero amount is rejected.
		assertEquals("SO100001", screen.body().getString("payKitOrderId"));
	}

	@Test
	public void orderInfoNeedsAnOrderThenGivesTheServersStatus() throws Exception {
		Screen screen = new Screen(server);
		// With no order yet the screen answers requestCode 16, status -1 and the empty-order
		// message.
		screen.press("doGetOrderInfo");
		assertEquals(16, screen.head().getInt("requestCode"));
		assertEquals(-1, screen.head().getInt("status"));
		assertEquals("订单号不能为空", screen.head().getString("errorMsg"));
		screen.press("doPay");
		screen.press("doGetOrderInfo");
		assertEquals(16, screen.head().getInt("requestCode"));
		assertEquals(-1, screen.head().getInt("status"));
		// The server answers status "1" and desc "unpaid" for an order not yet notified. The
		// screen shows desc as errorMsg with status -1.
		assertEquals("unpaid", screen.head().getString("errorMsg"));
		// Overwriting newOrderId makes the next query ask for an order the server never made, so
		// it refuses with result 4 and that text.
		SDKKitCore.getInstance().newOrderId = "SO999";
		screen.press("doGetOrderInfo");
		assertEquals(-1, screen.head().getInt("status"));
		assertEquals("order not found: SO999", screen.head().getString("errorMsg"));
	}

	@Test
	public void exitReplies() throws Exception {
		Screen screen = new Screen(server);
		screen.press("doExitGame");
		assertEquals(1, screen.head().getInt("status"));
		assertEquals("退出成功", screen.head().getString("errorMsg"));
	}

	@Test
	public void lifecycleReachesUCAndStoresFrontAndBackTimes() throws Exception {
		Screen screen = new Screen(server);
		SharedPreferences config = screen.activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		assertTrue(config.contains("key_front_time"));
		// Opening the screen wrote key_front_time; removing it shows whether later steps write it
		// again.
		config.edit().remove("key_front_time").commit();
		// A pause and resume while the app stays in front write neither time.
		screen.controller.pause().resume();
		assertFalse(config.contains("key_front_time"));
		screen.controller.pause().stop();
		assertFalse(config.contains("key_back_time"));
		// Robolectric's ActivityManager is made to list this package as cached, so the next stop
		// finds the app in the background, writes key_back_time and clears AppState.isActive.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
		background.processName = screen.activity.getPackageName();
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) screen.activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Arrays.asList(background));
		screen.controller.restart().resume().pause().stop();
		assertTrue(config.contains("key_back_time"));
		assertFalse(AppState.isActive);
		// Coming back from the background writes key_front_time again.
		screen.controller.restart().resume();
		assertTrue(config.contains("key_front_time"));
		screen.controller.pause().stop().destroy();
		List<String> steps = new ArrayList<String>();
		// UCGameSdk logs each lifecycle step under this tag with its enum name. Dropping the
		// LIFE_ON_ prefix gives the sequence, showing each activity callback reached UC in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
			steps.add(item.msg.substring("LIFE_ON_".length()));
		}
		assertEquals(Arrays.asList("CREATE", "START", "RESUME", "PAUSE", "RESUME", "PAUSE", "STOP", "START", "RESUME",
				"PAUSE", "STOP", "START", "RESUME", "PAUSE", "STOP", "DESTROY"), steps);
	}

	@Test
	public void eachReportReachesTheServer() throws Exception {
		Screen screen = new Screen(server);
		// No login happens first, so every report's usermark has null for the user id.
		for (String handler : new String[] {"doTjLogin", "doTjServerRoleInfo", "doTjUpgrade", "doTjCreateRole", "doTjBtnClick"}) {
			screen.press(handler);
		}
		List<JSONObject> reports = Screen.requests(server, "/stat/report");
		assertEquals(5, reports.size());
		for (int i = 0; i < 5; i++) {
			// The report types run from 1 to 5 in the order the buttons were pressed.
			assertEquals(i + 1, reports.get(i).getInt("type"));
			assertEquals("null@offlineuc", reports.get(i).getString("usermark"));
		}
		assertEquals("879876546", reports.get(0).getString("username"));
		// role_level is a number in the second report but a string in the third, so get() is
		// compared with the exact type.
		assertEquals(15, reports.get(1).get("role_level"));
		assertEquals("15", reports.get(2).get("role_level"));
		assertEquals("角色升级昵称", reports.get(2).getString("role_name"));
		assertEquals("1", reports.get(3).getString("role_id"));
		assertTrue(reports.get(4).has("gamename"));
	}
}

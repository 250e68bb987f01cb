/*
 * Drives the SDK through its framework layer from a bare Robolectric Activity, against a local
 * GameServer. Each test starts a new server, passes its address to Screen.reset and builds an
 * activity. Replies come back from IOManager's background thread, so every call that posts is
 * followed by settle before asserting. The shared callback records each reply's request code and
 * head status in parallel lists, and an error reply fails the test.
 */
package com.example.hjr_uc_single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.openapi.IPlatformCollections;
import com.solvimex.sdkkit.framework.mw.openapi.PlatformBase;
import com.solvimex.sdkkit.framework.mw.openapi.PlatformCollectionsImpl;
import com.solvimex.sdkkit.framework.mw.openapi.SDKKitPlatform;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.framework.mw.session.UserSession;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A game driving the SDK through the framework layer. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	private GameServer server;
	private Activity game;
	/**
	 * One entry per onResponse, in order of arrival; replies and statuses line up by index.
	 */
	private final List<Integer> replies = new ArrayList<Integer>();
	private final List<Integer> statuses = new ArrayList<Integer>();
	private final HJRSDKKitPlateformCallBack callback = new HJRSDKKitPlateformCallBack() {
		@Override
		public void onResponse(SDKKitResponse response, int requestCode) {
			replies.add(requestCode);
			statuses.add(response.getHead().getStatus());
		}

		@Override
		public void onError(SDKKitResponse response, int requestCode) {
			fail("error " + requestCode);
		}
	};

	@Before
	public void startGame() throws Exception {
		server = new GameServer();
		Screen.reset(server.address());
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the framework's init for the game activity, then waits until the init reply has been
	 * recorded.
	 */
	private PlatformBase start() {
		PlatformBase platform = SDKKitPlatform.init(game, callback);
		settle();
		return platform;
	}

	/**
	 * Needed after each call that posts, because the asserts read what the callback and the server
	 * received on other threads.
	 */
	private void settle() {
		Screen.settle(server, () -> replies.toString());
	}

	private static ParamsContainer container(Object... keysAndValues) {
		ParamsContainer container = new ParamsContainer();
		// Reads the arguments in pairs. For example, container("a", 1, "b", "x") gives a=1 and
		// b="x". A key that is not a String throws ClassCastException, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			container.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return container;
	}

	@Test
	public void startRunsTheCoresInitForTheGame() {
		start();
		// Init answers with request code 0 and a head status of 1, which means success.
		assertEquals(Arrays.asList(0), replies);
		assertEquals(Arrays.asList(1), statuses);
	}

	@Test
	public void currentCpIsTheOneInitGave() {
		// Before init the cp reads "matrix"; after the core's init it reads "offlineuc".
		assertEquals("matrix", PlatformCollectionsImpl.obtain().getCurrentCp());
		assertEquals("offlineuc", start().getCurrentCp());
	}

	@Test
	public void currentUserIsTheLoggedInOne() throws Exception {
		PlatformBase platform = start();
		// Before any login, the user info is an empty JSON object.
		assertEquals("{}", platform.getCurrentLoginedUserInfo().toString());
		// Logs in on the core directly, past the framework; the server's user 10001 becomes the
		// current user.
		SDKKitCore.getInstance().login(new Bundle(), callback);
		settle();
		JSONObject user = platform.getCurrentLoginedUserInfo();
		assertEquals("10001", user.getString("loginUserId"));
		assertEquals("10001", user.getString("loginUserName"));
		assertFalse(user.getString("loginOpenId").isEmpty());
		assertFalse(user.getString("loginAuthToken").isEmpty());
	}

	@Test
	public void exitGameRunsTheCoresExit() {
		PlatformBase platform = start();
		platform.exitGame(game);
		settle();
		// The exit reply, request code 8, follows init's 0.
		assertEquals(Arrays.asList(0, 8), replies);
		try {
			// A null activity must be refused with IllegalArgumentException.
			platform.exitGame(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void setContextReachesTheCore() throws Exception {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		start().setContext(other);
		// There is no getter for the core's activity, so the private field is read by reflection
		// to check that setContext replaced it.
		Field activity = SDKKitCore.class.getDeclaredField("activity");
		activity.setAccessible(true);
		assertSame(other, activity.get(SDKKitCore.getInstance()));
	}

	@Test
	public void onDatasReportsEachKindWithTheSession() throws Exception {
		start();
		SDKKitCore.getInstance().login(new Bundle(), callback);
		settle();
		IPlatformCollections collections = PlatformCollectionsImpl.obtain();
		// The create-role call stores role_id in the session at once, before any reply.
		collections.onDatas(DataTypes.DATA_CREATE_ROLE,
				container("role_id", "7", "role_name", "hero", "serverno", "2", "role_server_name", "s2"));
		assertEquals("7", UserSession.getInstance().getRoleId());
		collections.onDatas(DataTypes.DATA_ROLE_UPGRADE,
				container("role_level", "12", "serverno", "9", "role_upgradetime", "2"));
		// An upgrade without role_createtime still goes through, after a toast naming the missing
		// key; its level "12" is kept as the Integer 12.
		assertTrue(ShadowToast.showedToast("缺少ParamsKey.KEY_ROLE_CREATETIME参数"));
		assertEquals(Integer.valueOf(12), UserSession.getInstance().getRoleLevel());
		collections.onDatas(DataTypes.DATA_BUTTON_CLICK, container("usermark", "u", "gamename", "x"));
		try {
			// A click without usermark is refused with IllegalArgumentException and posts nothing,
			// so only one type 5 report appears below.
			collections.onDatas(DataTypes.DATA_BUTTON_CLICK, container("gamename", "x"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// role_level is an int here; ParamsConverter keeps it as an int, and the session level
		// becomes 5.
		collections.onDatas(DataTypes.DATA_ENTER_GAME, container("role_id", "8", "role_name", "hero2", "role_level", 5,
				"serverno", "3", "role_server_name", "s3", "role_createtime", "1", "role_upgradetime", "2"));
		assertEquals(Integer.valueOf(5), UserSession.getInstance().getRoleLevel());
		collections.onDatas(DataTypes.DATA_PAY, container("amount", 6, "ordernumber", "SO1", "role_id", "8"));
		collections.onDatas(DataTypes.DATA_PUSH_RECORD, container("token", "abc"));
		settle();
		List<JSONObject> reports = Screen.requests(server, "/stat/report");
		List<Integer> types = new ArrayList<Integer>();
		for (JSONObject report : reports) {
			types.add(report.getInt("type"));
		}
		// Six accepted calls give seven reports, because entering the game sends a server-role
		// report (2) and then a login report (1).
		assertEquals(Arrays.asList(4, 3, 5, 2, 1, 6, 7), types);
		// usermark is built as the user id, then "@", then the cp.
		assertEquals("10001@offlineuc", reports.get(0).getString("usermark"));
		// The upgrade report carries serverno "2" and role_id "7" from the create-role call, not
		// the serverno "9" given to the upgrade itself.
		assertEquals("2", reports.get(1).getString("serverno"));
		assertEquals("7", reports.get(1).getString("role_id"));
		assertEquals("x", reports.get(2).getString("gamename"));
		// role_party_name is filled with "default" when the game gives none.
		assertEquals("default", reports.get(3).getString("role_party_name"));
		assertEquals("1", reports.get(4).getString("usertype"));
		assertEquals("hero2", reports.get(4).getString("role_name"));
		// The pay report sends role_id as rolemark and the level as the string grade "5", keeps
		// amount as an int, and leaves out the role_id key.
		assertEquals("8", reports.get(5).getString("rolemark"));
		assertEquals("5", reports.get(5).getString("grade"));
		assertEquals(6, reports.get(5).getInt("amount"));
		assertFalse(reports.get(5).has("role_id"));
		assertEquals("abc", reports.get(6).getString("token"));
	}
}

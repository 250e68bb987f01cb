package com.sdkkit.gameplatform.statistic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sdkkit.gameplatform.statistic.engine.Task;
import com.sdkkit.gameplatform.statistic.io.IOManager;
import com.sdkkit.gameplatform.statistic.util.InitListener;
import com.sdkkit.gameplatform.statistic.util.RequestParamUtil;
import com.solvimex.sdkkit.framework.channel.plugins.IPlugin;
import com.solvimex.sdkkit.framework.util.HLog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistics SDK: init, the device's session, orders, login tokens and the game's reports,
 * each posted to the server.
 */
public class SDKKitStatisticSDK {
	private static final String SERVER = "https://z.gamehost.example";
	private static SDKKitStatisticSDK instance;
	private Context context;

	public static synchronized SDKKitStatisticSDK getInstance() {
		if (instance == null) {
			instance = new SDKKitStatisticSDK();
		}
		return instance;
	}

	/**
	 * Keeps params for every request, stores the cp in the "config" preferences and posts init;
	 * the listener learns whether the server took it.
	 */
	public void init(Context context, Map<String, Object> params, final InitListener listener) {
		this.context = context.getApplicationContext();
		RequestParamUtil.getInstance(context).setInitParams(params);
		preferences().edit().putString("key_channel_cp", (String) params.get("cp")).apply();
		post("/sdk/init", Task.TYPE_INIT, new HashMap<String, Object>(), new Task.Callback() {
			@Override
			public void onResult(String type, int state, String reply) {
				if (state == 0) {
					listener.onSuccess();
				} else {
					listener.onFailed();
				}
			}
		});
	}

	public String getCurrentCP() {
		return preferences().getString("key_channel_cp", "");
	}

	/**
	 * Reports the device's temporary session, before any login.
	 */
	public void doTmpUserSession() {
		post("/user/session", Task.TYPE_SESSION, new HashMap<String, Object>(), null);
	}

	public void doPostRechargeOrder(String appOrderId, int amount, String serverId, String productId,
			String productNum, String extInfo, String notifyUrl, Task.Callback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_order_id", appOrderId);
		params.put("amount", amount);
		params.put("server_id", serverId);
		params.put("product_id", productId);
		params.put("product_num", productNum);
		params.put("ext_info", extInfo);
		params.put("notify_url", notifyUrl);
		post("/order/create", Task.TYPE_ORDER, params, callback);
	}

	public void doRechargeOrderStatus(String orderNumber, Task.Callback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_number", orderNumber);
		post("/order/status", Task.TYPE_ORDER_STATUS, params, callback);
	}

	/**
	 * Asks for the login token of this device's user.
	 */
	public void doOAuthToken(String uid, String extInfo, Task.Callback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("ext_info", extInfo);
		post("/user/token", Task.TYPE_TOKEN, params, callback);
	}

	/**
	 * The server's address for payment notices.
	 */
	public String sGenNotifyUrl() {
		return IOManager.address(SERVER + "/pay/notify");
	}

	public void saveFrontTime() {
		preferences().edit().putLong("key_front_time", System.currentTimeMillis()).apply();
	}

	public void saveBackTime() {
		preferences().edit().putLong("key_back_time", System.currentTimeMillis()).apply();
	}

	public boolean isAppOnForeground() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A statistics report of the given type (1 login, 2 server role, 3 upgrade, 4 create role,
	 * 5 click, 6 pay, 7 push token) with the bundle's keys and values.
	 */
	public void report(int type, Bundle bundle, IPlugin plugin) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		for (String key : bundle.keySet()) {
			params.put(key, bundle.get(key));
		}
		params.put("type", type);
		post("/stat/report", Task.TYPE_REPORT, params, null);
	}

	/**
	 * Called once a login-verify reply has been handled.
	 */
	public void loginVerifyDone() {
		HLog.i("SDKKitStatisticSDK", "login verify handled");
	}

	private void post(String path, String type, HashMap<String, Object> params, Task.Callback callback) {
		Task task = new Task(context, SERVER + path, null, type, callback);
		task.setPostData(RequestParamUtil.getInstance(context).getSDKKitRequestParams(params).getBytes(StandardCharsets.UTF_8));
		IOManager.getInstance().addTask(task);
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}

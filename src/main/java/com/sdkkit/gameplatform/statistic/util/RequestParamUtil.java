/*
 * Builds the JSON body of every statistics request from the caller's params plus the common ones.
 * The init params come from setInitParams and live in one process-wide instance. The device id is
 * created on first use and kept in the "config" preferences, so every request from one install
 * carries the same id.
 */
package com.sdkkit.gameplatform.statistic.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds a request's body: its own params plus the common ones (cp, gameType and sdk_version from
 * init, the device id kept in the "config" preferences, the package name).
 */
public final class RequestParamUtil {
	private static RequestParamUtil instance;
	private final Context context;
	/**
	 * Replaced as a whole on each setInitParams, so keys from an earlier init do not survive a
	 * later one.
	 */
	private final Map<String, Object> initParams = new HashMap<String, Object>();

	private RequestParamUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context is kept; contexts passed later are ignored.
	 */
	public static synchronized RequestParamUtil getInstance(Context context) {
		if (instance == null) {
			instance = new RequestParamUtil(context);
		}
		return instance;
	}

	public void setInitParams(Map<String, Object> params) {
		initParams.clear();
		initParams.putAll(params);
	}

	public String getSDKKitRequestParams(HashMap<String, Object> params) {
		// The caller's map is copied, not changed. The common keys are put afterwards, so they
		// replace same-named keys in params, and a key missing from init is looked up as null.
		Map<String, Object> all = new HashMap<String, Object>(params);
		all.put("cp", initParams.get("cp"));
		all.put("gameType", initParams.get("gameType"));
		all.put("sdk_version", initParams.get("sdk_version"));
		all.put("device_id", getDeviceId());
		all.put("package_name", context.getPackageName());
		return new JSONObject(all).toString();
	}

	private String getDeviceId() {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		String deviceId = preferences.getString("key_device_id", null);
		if (deviceId == null) {
			// On first use a random UUID is stored. The SharedPreferences in-memory cache returns
			// it at once, even though apply writes it to disk asynchronously.
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString("key_device_id", deviceId).apply();
		}
		return deviceId;
	}
}

package com.sdkkit.gameplatform.statistic.engine;

import android.content.Context;

import java.util.Map;

/**
 * One POST to the server. type names the request, so the callback knows which reply it has.
 */
public class Task {
	public static final String TYPE_INIT = "init";
	public static final String TYPE_SESSION = "session";
	public static final String TYPE_VERIFY_LOGIN = "verifylogin";
	public static final String TYPE_TOKEN = "token";
	public static final String TYPE_ORDER = "order";
	public static final String TYPE_ORDER_STATUS = "orderstatus";
	public static final String TYPE_REPORT = "report";

	/**
	 * Gets the reply: state is its info.result, or -1 when the request failed.
	 */
	public interface Callback {
		void onResult(String type, int state, String reply);
	}

	private final String url;
	private final String type;
	private final Object callback;
	private byte[] postData;

	public Task(Context context, String url, Map<String, String> headers, String type, Object callback) {
		this.url = url;
		this.type = type;
		this.callback = callback;
	}

	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	public byte[] getPostData() {
		return postData;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public Object getCallback() {
		return callback;
	}
}

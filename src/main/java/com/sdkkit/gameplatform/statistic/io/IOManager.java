/*
 * Sends each task's body as a JSON POST on one background thread, so requests go out one at a time
 * in the order addTask receives them. Every request URL, and the notify address the statistics SDK
 * builds, passes through address, so the sdkkit.server system property can redirect all of them. A
 * reply's info.result becomes the state handed to the task's Task.Callback. Any exception along
 * the way gives state -1 and a reply built by failure, for example a network error, a body that is
 * not JSON, or a body without info.result.
 */
package com.sdkkit.gameplatform.statistic.io;

import com.sdkkit.gameplatform.statistic.engine.Task;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends tasks one after another on a background thread and hands each reply to its callback.
 */
public final class IOManager {
	private static final IOManager instance = new IOManager();
	/**
	 * A single thread keeps requests in order, and it is also the thread every callback runs on,
	 * not the UI thread.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static IOManager getInstance() {
		return instance;
	}

	/**
	 * The system property sdkkit.server (for example http://127.0.0.1:8080), when set, replaces
	 * the scheme and host of the address.
	 */
	public static String address(String url) {
		String server = System.getProperty("sdkkit.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		URI uri = URI.create(url);
		return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	public void addTask(final Task task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String reply;
				int state;
				try {
					reply = post(task);
					// Error replies with an HTTP status of 400 or more are read too, so a server's
					// own info.result still sets the state.
					state = new JSONObject(reply).getJSONObject("info").getInt("result");
				} catch (Exception e) {
					state = -1;
					reply = failure(e.toString());
				}
				// A null callback, or one that is not a Task.Callback, gets nothing; the reply is
				// simply dropped.
				if (task.getCallback() instanceof Task.Callback) {
					((Task.Callback) task.getCallback()).onResult(task.getType(), state, reply);
				}
			}
		});
	}

	private static String post(Task task) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address(task.getUrl())).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			// A task without post data sends an empty body.
			out.write(task.getPostData() == null ? new byte[0] : task.getPostData());
			out.close();
			// getErrorStream may return null, which is why the read loop checks in before reading.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static String failure(String message) {
		try {
			return new JSONObject().put("info",
					new JSONObject().put("result", -1).put("errorinfo", message)).toString();
		} catch (Exception e) {
			// Falls back to a fixed failure reply if building the JSON throws.
			return "{\"info\":{\"result\":-1,\"errorinfo\":\"\"}}";
		}
	}
}

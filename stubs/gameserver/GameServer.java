// Stand-in for the game's server (a game server is not rebuilt here), on a free loopback port.
// It answers what the SDK posts: init, the device's session, a simulated user per device id and
// its token, orders (kept unpaid until a pay notice), order status and statistics reports. Every
// reply is computed from the request; every request is kept, one line each, in received().
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {
	private final HttpServer server;
	private final Map<String, String> users = new HashMap<String, String>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String body = read(exchange.getRequestBody());
				received.add(path + " " + body);
				JSONObject reply;
				try {
					reply = answer(path, new JSONObject(body.isEmpty() ? "{}" : body));
				} catch (Exception e) {
					reply = refuse(9, e.toString());
				}
				byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, out.length);
				OutputStream stream = exchange.getResponseBody();
				stream.write(out);
				stream.close();
			}
		});
		server.start();
	}

	/** The address to give the SDK in the system property sdkkit.server. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Each request so far: its path, a space, its body. */
	public List<String> received() {
		return new ArrayList<String>(received);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized JSONObject answer(String path, JSONObject request) throws Exception {
		String device = request.optString("device_id");
		if (path.equals("/sdk/init")) {
			return request.optString("cp").isEmpty() ? refuse(1, "cp missing") : accept(new JSONObject());
		} else if (path.equals("/user/session") || path.equals("/stat/report")) {
			return device.isEmpty() ? refuse(1, "device_id missing") : accept(new JSONObject());
		} else if (path.equals("/user/simulate")) {
			if (device.isEmpty()) {
				return refuse(1, "device_id missing");
			}
			if (!users.containsKey(device)) {
				users.put(device, String.valueOf(10001 + users.size()));
			}
			JSONObject original = new JSONObject().put("uid", users.get(device)).put("device_id", device);
			return accept(new JSONObject().put("original", original.toString()));
		} else if (path.equals("/user/token")) {
			String uid = users.get(device);
			if (uid == null) {
				return refuse(2, "no user for device " + device);
			}
			return accept(new JSONObject().put("guid", uid).put("token", UUID.randomUUID().toString())
					.put("openid", UUID.nameUUIDFromBytes((request.optString("package_name") + uid).getBytes()).toString()));
		} else if (path.equals("/order/create")) {
			if (request.optString("app_order_id").isEmpty()) {
				return refuse(3, "app_order_id missing");
			}
			String number = "SO" + (100001 + orders.size());
			orders.put(number, new JSONObject().put("order_number", number)
					.put("app_order_id", request.getString("app_order_id")).put("amount", request.optInt("amount"))
					.put("paid", false));
			return accept(new JSONObject().put("order_number", number));
		} else if (path.equals("/order/status") || path.equals("/pay/notify")) {
			JSONObject order = orders.get(request.optString("order_number"));
			if (order == null) {
				return refuse(4, "order not found: " + request.optString("order_number"));
			}
			if (path.equals("/pay/notify")) {
				order.put("paid", true);
			}
			boolean paid = order.getBoolean("paid");
			return accept(new JSONObject().put("order_number", order.getString("order_number"))
					.put("amount", order.getInt("amount")).put("status", paid ? "0" : "1")
					.put("desc", paid ? "paid" : "unpaid"));
		}
		return refuse(404, "no such path: " + path);
	}

	private static JSONObject accept(JSONObject data) throws Exception {
		return new JSONObject().put("info", new JSONObject().put("result", 0).put("errorinfo", ""))
				.put("data", data);
	}

	private static JSONObject refuse(int result, String errorInfo) {
		try {
			return new JSONObject().put("info", new JSONObject().put("result", result).put("errorinfo", errorInfo));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}

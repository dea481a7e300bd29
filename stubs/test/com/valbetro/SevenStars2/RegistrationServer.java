package com.valbetro.SevenStars2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Test-side stand-in for the game's registration server. It answers /register and /unregister
 * form POSTs on 127.0.0.1 and keeps the registered ids per game.
 */
public class RegistrationServer {
	/** When set, every request is answered 500. */
	public volatile boolean refuse = false;

	private final Map<String, Set<String>> mRegistered = new HashMap<String, Set<String>>();
	private HttpServer mServer;

	/**
	 * @return the base URL, "http://127.0.0.1:<port>".
	 */
	public String start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/register", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = readForm(exchange);
				String game = form.get("gameName");
				String regId = form.get("regId");
				if (refuse) {
					answer(exchange, 500);
				} else if (game == null || regId == null || form.get("platform") == null) {
					answer(exchange, 400);
				} else {
					synchronized (mRegistered) {
						Set<String> ids = mRegistered.get(game);
						if (ids == null) {
							ids = new HashSet<String>();
							mRegistered.put(game, ids);
						}
						ids.add(regId);
					}
					answer(exchange, 200);
				}
			}
		});
		mServer.createContext("/unregister", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = readForm(exchange);
				String game = form.get("gameName");
				String regId = form.get("regId");
				if (refuse) {
					answer(exchange, 500);
				} else if (game == null || regId == null) {
					answer(exchange, 400);
				} else {
					synchronized (mRegistered) {
						Set<String> ids = mRegistered.get(game);
						if (ids != null) {
							ids.remove(regId);
						}
					}
					answer(exchange, 200);
				}
			}
		});
		mServer.start();
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		if (mServer != null) {
			mServer.stop(0);
			mServer = null;
		}
	}

	/**
	 * @return a copy of the ids registered for the game, empty if none.
	 */
	public Set<String> registeredIds(String game) {
		synchronized (mRegistered) {
			Set<String> ids = mRegistered.get(game);
			return ids == null ? new HashSet<String>() : new HashSet<String>(ids);
		}
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		Map<String, String> form = new HashMap<String, String>();
		String body = bytes.toString("UTF-8");
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status) throws IOException {
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}
}

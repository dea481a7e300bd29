package com.valbetro.SevenStars2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Test-side stand-in for the game's registration server, which is not here. It answers /register
 * and /unregister form POSTs on 127.0.0.1 and keeps the registered ids per game.
 */
public class RegistrationServer {
	/** When set, every request is answered 500. */
	public volatile boolean refuse = false;

	private final Map<String, Set<String>> mRegistered = new HashMap<String, Set<String>>();

	/**
	 * @return the base URL, "http://127.0.0.1:<port>".
	 */
	public String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/register", exchange -> answer(exchange, true));
		server.createContext("/unregister", exchange -> answer(exchange, false));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * @return a copy of the ids registered for the game, empty if none.
	 */
	public synchronized Set<String> registeredIds(String game) {
		return new HashSet<String>(mRegistered.getOrDefault(game, Set.of()));
	}

	private synchronized void answer(HttpExchange exchange, boolean register) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2) {
				form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
			}
		}
		String game = form.get("gameName");
		String regId = form.get("regId");
		int status = 200;
		if (refuse) {
			status = 500;
		} else if (game == null || regId == null || (register && form.get("platform") == null)) {
			status = 400;
		} else if (register) {
			mRegistered.computeIfAbsent(game, g -> new HashSet<String>()).add(regId);
		} else if (mRegistered.containsKey(game)) {
			mRegistered.get(game).remove(regId);
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}
}

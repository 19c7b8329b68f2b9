/*
 * Stand-in for the used-car server that the app talks to (it can't be had here): a small HTTP
 * server on 127.0.0.1 serving the option lists and the brand and city trees of data.json beside
 * it, and taking listings. Start it alone with its port as the argument (default 8765, the port
 * of the manifest's appurl); the README's start command and the tests start it in-process.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsedCarServer {
	public static final int DEFAULT_PORT = 8765;
	/** The fields that the sell-car form requires; an int id of 0 is not chosen. */
	private static final String[] REQUIRED = { "brand", "subbrand", "subsubbrand", "cityId", "model", "color", "price",
			"kilometer", "year", "month", "picone" };

	private final JsonObject data;
	private final HttpServer http;
	private final List<Map<String, String>> listings = new CopyOnWriteArrayList<Map<String, String>>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
	}

	public static UsedCarServer start(int port) throws IOException {
		return new UsedCarServer(port);
	}

	private UsedCarServer(int port) throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(UsedCarServer.class.getResourceAsStream("data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/option", exchange -> {
			JsonObject options = new JsonObject();
			for (String key : new String[] { "version", "model", "selectgas" }) {
				options.add(key, data.get(key));
			}
			answer(exchange, options);
		});
		http.createContext("/cartype", exchange -> answer(exchange, children("cartype", exchange)));
		http.createContext("/city", exchange -> answer(exchange, children("city", exchange)));
		http.createContext("/sellcar", exchange -> answer(exchange, sellcar(exchange)));
		http.start();
		System.out.println("used-car server on http://127.0.0.1:" + port + "/");
	}

	/** The listings accepted so far, each as the fields it was posted with. */
	public List<Map<String, String>> listings() {
		return listings;
	}

	public void stop() {
		http.stop(0);
	}

	/** {"list": [...]}: the entries of tree whose parent is the query's pid (0 for the top level). */
	private JsonObject children(String tree, HttpExchange exchange) {
		String pid = form(exchange.getRequestURI().getRawQuery()).get("pid");
		JsonArray list = data.getAsJsonObject(tree).getAsJsonArray(pid);
		JsonObject answer = new JsonObject();
		answer.add("list", list == null ? new JsonArray() : list);
		return answer;
	}

	private JsonObject sellcar(HttpExchange exchange) throws IOException {
		Map<String, String> listing = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		List<String> missing = new ArrayList<String>();
		for (String field : REQUIRED) {
			String value = listing.get(field);
			if (value == null || value.isEmpty() || value.equals("0")) {
				missing.add(field);
			}
		}
		if (missing.isEmpty()) {
			listings.add(listing);
			System.out.println("listing accepted: " + listing.get("carName") + ", " + listing.get("price"));
		} else {
			System.out.println("listing refused, missing " + missing);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("succ", String.valueOf(missing.isEmpty()));
		return answer;
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] field = pair.split("=", 2);
				fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
						field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
